/*
 * Declares the JavaScript contract of the GuideSystemControls module: five abstract methods an
 * implementation must supply, all answering through a Promise, for reading state, setting
 * brightness and volume, platform information and opening the store.
 */
package com.mirivio.systemcontrols;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.turbomodule.core.interfaces.TurboModule;

import javax.annotation.Nonnull;

public abstract class NativeGuideSystemControlsSpec extends ReactContextBaseJavaModule implements TurboModule {
	public static final String NAME = "GuideSystemControls";

	public NativeGuideSystemControlsSpec(ReactApplicationContext reactContext) {
		super(reactContext);
	}

	@Override
	@Nonnull
	public String getName() {
		return NAME;
	}

	@ReactMethod
	public abstract void getState(Promise promise);

	/**
	 * Values cross the bridge as JavaScript numbers, so both setters take a double.
	 */
	@ReactMethod
	public abstract void setAppBrightness(double value, Promise promise);

	@ReactMethod
	public abstract void setMusicVolume(double value, Promise promise);

	@ReactMethod
	public abstract void getPlatformInfo(Promise promise);

	@ReactMethod
	public abstract void openAppStore(Promise promise);
}
