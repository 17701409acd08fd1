/*
 * Declares the bridge contract for the MiriVioRuntime module: an implementation subclasses this
 * and fills in seven abstract methods, each exposed to JavaScript through @ReactMethod. Six answer
 * through a Promise, while logStartupPerformance takes only a string and returns nothing to the
 * caller.
 */
package com.mirivio.runtime;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.turbomodule.core.interfaces.TurboModule;

import javax.annotation.Nonnull;

public abstract class NativeMiriVioRuntimeSpec extends ReactContextBaseJavaModule implements TurboModule {
	public static final String NAME = "MiriVioRuntime";

	public NativeMiriVioRuntimeSpec(ReactApplicationContext reactContext) {
		super(reactContext);
	}

	@Override
	@Nonnull
	public String getName() {
		return NAME;
	}

	@ReactMethod
	public abstract void drainPendingEntryEvents(Promise promise);

	@ReactMethod
	public abstract void getLegacyPrivacyConsent(Promise promise);

	@ReactMethod
	public abstract void getStartupTiming(Promise promise);

	@ReactMethod
	public abstract void logStartupPerformance(String payload);

	/**
	 * JavaScript numbers reach Java as double, so the timeout is a double even when whole.
	 */
	@ReactMethod
	public abstract void waitForNetworkAuthorization(double timeoutMs, Promise promise);

	@ReactMethod
	public abstract void requestTrackingAuthorization(Promise promise);

	@ReactMethod
	public abstract void triggerNativeCrashForTesting(Promise promise);
}
