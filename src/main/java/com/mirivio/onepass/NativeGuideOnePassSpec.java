/*
 * Declares the GuideOnePass module contract. It exposes nine promise-based methods to JavaScript
 * and one protected emitter through which a subclass reports onAuthPageShown. Results return only
 * by settling the Promise that each method takes as its last argument.
 */
package com.mirivio.onepass;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.turbomodule.core.interfaces.TurboModule;

import javax.annotation.Nonnull;

public abstract class NativeGuideOnePassSpec extends ReactContextBaseJavaModule implements TurboModule {
	public static final String NAME = "GuideOnePass";

	public NativeGuideOnePassSpec(ReactApplicationContext reactContext) {
		super(reactContext);
	}

	@Override
	@Nonnull
	public String getName() {
		return NAME;
	}

	@ReactMethod
	public abstract void initialize(boolean debug, Promise promise);

	@ReactMethod
	public abstract void dismissLoginPage(Promise promise);

	@ReactMethod
	public abstract void hideLoginLoading(Promise promise);

	/**
	 * Arguments bind by position from the JavaScript call. Reordering the five leading parameters
	 * changes which JS value lands in each.
	 */
	@ReactMethod
	public abstract void requestLoginToken(String scene, boolean enable_cm, String secret, String payload, boolean debug, Promise promise);

	@ReactMethod
	public abstract void requestVerifyToken(Promise promise);

	@ReactMethod
	public abstract void checkEnvironment(String secret, Promise promise);

	@ReactMethod
	public abstract void prefetch(Promise promise);

	@ReactMethod
	public abstract void getOperator(Promise promise);

	@ReactMethod
	public abstract void getCapability(Promise promise);

	/**
	 * Hands the payload to the inherited emitter callback under the fixed name onAuthPageShown.
	 * Being final, subclasses cannot change that name.
	 */
	protected final void emitOnAuthPageShown(ReadableMap payload) {
		mEventEmitterCallback.invoke("onAuthPageShown", payload);
	}
}
