package com.mirivio.openinstall;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.turbomodule.core.interfaces.TurboModule;

import javax.annotation.Nonnull;

public abstract class NativeGuideOpenInstallSpec extends ReactContextBaseJavaModule implements TurboModule {
	public static final String NAME = "GuideOpenInstall";

	public NativeGuideOpenInstallSpec(ReactApplicationContext reactContext) {
		super(reactContext);
	}

	@Override
	@Nonnull
	public String getName() {
		return NAME;
	}

	@ReactMethod
	public abstract void initialize(boolean privacyGranted, Promise promise);

	/**
	 * JavaScript numbers cross the bridge as double, so this may carry a fraction. For example, an
	 * int cast turns 2.7 into 2.
	 */
	@ReactMethod
	public abstract void getInstallParameters(double timeoutSeconds, Promise promise);

	@ReactMethod
	public abstract void getCapability(Promise promise);
}
