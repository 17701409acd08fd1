/*
 * Defines the GuideMeiqia module contract. JavaScript calls three promise-based methods, and a
 * subclass sends state changes back to JavaScript through two protected emitters.
 */
package com.mirivio.meiqia;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.turbomodule.core.interfaces.TurboModule;

import javax.annotation.Nonnull;

public abstract class NativeGuideMeiqiaSpec extends ReactContextBaseJavaModule implements TurboModule {
	public static final String NAME = "GuideMeiqia";

	public NativeGuideMeiqiaSpec(ReactApplicationContext reactContext) {
		super(reactContext);
	}

	@Override
	@Nonnull
	public String getName() {
		return NAME;
	}

	@ReactMethod
	public abstract void initialize(String appKey, Promise promise);

	/**
	 * entries is an untyped ReadableMap, so the subclass reads its keys and value types at
	 * runtime.
	 */
	@ReactMethod
	public abstract void openConversation(ReadableMap entries, Promise promise);

	@ReactMethod
	public abstract void getUnreadMessages(Promise promise);

	/**
	 * Passes the payload to the inherited event emitter callback under a fixed name, which must
	 * match the event JavaScript subscribes to. Being final, a subclass cannot override it or
	 * change that name.
	 */
	protected final void emitOnConversationVisibilityChanged(ReadableMap payload) {
		mEventEmitterCallback.invoke("onConversationVisibilityChanged", payload);
	}

	protected final void emitOnUnreadMessagesChanged(ReadableMap payload) {
		mEventEmitterCallback.invoke("onUnreadMessagesChanged", payload);
	}
}
