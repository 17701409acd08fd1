/*
 * Declares the JavaScript contract of the GuideScreenshotObserver module: implementations supply
 * getCapability, start and stop, each answering through a Promise, and report screenshots through
 * emitOnScreenshot.
 */
package com.mirivio.screenshot;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.turbomodule.core.interfaces.TurboModule;

import javax.annotation.Nonnull;

public abstract class NativeGuideScreenshotObserverSpec extends ReactContextBaseJavaModule implements TurboModule {
	public static final String NAME = "GuideScreenshotObserver";

	public NativeGuideScreenshotObserverSpec(ReactApplicationContext reactContext) {
		super(reactContext);
	}

	@Override
	@Nonnull
	public String getName() {
		return NAME;
	}

	@ReactMethod
	public abstract void getCapability(Promise promise);

	@ReactMethod
	public abstract void start(Promise promise);

	@ReactMethod
	public abstract void stop(Promise promise);

	/**
	 * Sends the payload to JavaScript as the onScreenshot event through mEventEmitterCallback held
	 * by the base module; final, so subclasses can call it but not replace it.
	 */
	protected final void emitOnScreenshot(ReadableMap payload) {
		mEventEmitterCallback.invoke("onScreenshot", payload);
	}
}
