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
	public abstract void initialize(boolean debug, Promise promise);

	/**
	 * JavaScript numbers cross the bridge as double, so this may carry a fraction. For example, a
	 * long cast turns 1500.9 into 1500.
	 */
	@ReactMethod
	public abstract void getInstallParameters(double timeoutMillis, Promise promise);

	@ReactMethod
	public abstract void getCapability(Promise promise);
}
