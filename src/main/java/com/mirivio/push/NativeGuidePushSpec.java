/*
 * Declares the GuidePush module contract. It has nine promise-based methods, covering
 * initialization, client id, alias binding, badge, permissions, settings and drainPendingEvents.
 * Each is implemented by a subclass that settles the Promise passed last.
 */
package com.mirivio.push;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.turbomodule.core.interfaces.TurboModule;

import javax.annotation.Nonnull;

public abstract class NativeGuidePushSpec extends ReactContextBaseJavaModule implements TurboModule {
	public static final String NAME = "GuidePush";

	public NativeGuidePushSpec(ReactApplicationContext reactContext) {
		super(reactContext);
	}

	@Override
	@Nonnull
	public String getName() {
		return NAME;
	}

	@ReactMethod
	public abstract void initialize(boolean privacyGranted, Promise promise);

	@ReactMethod
	public abstract void getClientId(Promise promise);

	/**
	 * alias and sequence both arrive as strings; unbindAlias takes the same argument shape.
	 */
	@ReactMethod
	public abstract void bindAlias(String alias, String sequence, Promise promise);

	@ReactMethod
	public abstract void unbindAlias(String alias, String sequence, Promise promise);

	/**
	 * JavaScript numbers arrive as double, so count can carry a fraction. For example, an int cast
	 * turns 3.5 into 3.
	 */
	@ReactMethod
	public abstract void setBadge(double count, Promise promise);

	@ReactMethod
	public abstract void getPermissionStatus(Promise promise);

	@ReactMethod
	public abstract void requestPermission(Promise promise);

	@ReactMethod
	public abstract void openNotificationSettings(Promise promise);

	@ReactMethod
	public abstract void drainPendingEvents(Promise promise);
}
