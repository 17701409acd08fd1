/*
 * Declares the GuideOaid module contract. It has two promise-based methods that a subclass
 * implements, and each receives a privacyGranted flag from the JavaScript caller.
 */
package com.mirivio.oaid;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.turbomodule.core.interfaces.TurboModule;

import javax.annotation.Nonnull;

public abstract class NativeGuideOaidSpec extends ReactContextBaseJavaModule implements TurboModule {
	public static final String NAME = "GuideOaid";

	public NativeGuideOaidSpec(ReactApplicationContext reactContext) {
		super(reactContext);
	}

	@Override
	@Nonnull
	public String getName() {
		// NAME is the lookup key on the JavaScript side, so it must stay equal to the name JS
		// uses.
		return NAME;
	}

	@ReactMethod
	public abstract void getOaid(boolean privacyGranted, boolean forceRefresh, Promise promise);

	@ReactMethod
	public abstract void requestOaidPermission(boolean privacyGranted, Promise promise);
}
