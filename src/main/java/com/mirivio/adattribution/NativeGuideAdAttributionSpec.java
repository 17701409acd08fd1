/*
 * Declares the contract for the native module JavaScript reaches as GuideAdAttribution. Every
 * exposed method is abstract and takes a Promise last, so a subclass returns results by resolving
 * or rejecting it rather than by a return value.
 */
package com.mirivio.adattribution;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.turbomodule.core.interfaces.TurboModule;

import javax.annotation.Nonnull;

public abstract class NativeGuideAdAttributionSpec extends ReactContextBaseJavaModule implements TurboModule {
	public static final String NAME = "GuideAdAttribution";

	public NativeGuideAdAttributionSpec(ReactApplicationContext reactContext) {
		super(reactContext);
	}

	@Override
	@Nonnull
	public String getName() {
		// JavaScript looks the module up by this string, so changing NAME breaks every JS caller.
		return NAME;
	}

	@ReactMethod
	public abstract void initialize(boolean privacyGranted, boolean trackingAuthorized, Promise promise);

	@ReactMethod
	public abstract void updateTrackingAuthorization(boolean authorized, Promise promise);

	/**
	 * paramsJson crosses the bridge as one string, so the subclass must parse it into event
	 * parameters itself.
	 */
	@ReactMethod
	public abstract void trackGdtEvent(String eventName, String paramsJson, Promise promise);

	@ReactMethod
	public abstract void getGdtCaid(Promise promise);

	@ReactMethod
	public abstract void trackOceanEngineEvent(String eventName, String paramsJson, Promise promise);

	@ReactMethod
	public abstract void getOceanEngineClickId(Promise promise);

	@ReactMethod
	public abstract void processOceanEngineDeepLink(String url, Promise promise);

	@ReactMethod
	public abstract void getCapability(Promise promise);
}
