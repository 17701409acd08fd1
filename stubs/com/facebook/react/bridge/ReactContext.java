// Stand-in for React Native (react-android), whose bridge and runtime are Android native code that
// cannot load on the JVM. Holds only the members this project calls; see README "Stand-ins".
package com.facebook.react.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.annotation.Nullable;

public class ReactContext extends ContextWrapper {
	/**
	 * The JavaScript side: each listener is invoked with an event's name and payload, for device
	 * events and module events alike.
	 */
	public final List<Callback> jsEventListeners = new CopyOnWriteArrayList<>();

	private final List<LifecycleEventListener> mLifecycleEventListeners = new CopyOnWriteArrayList<>();
	private final List<ActivityEventListener> mActivityEventListeners = new CopyOnWriteArrayList<>();
	private @Nullable WeakReference<Activity> mCurrentActivity;

	public ReactContext(Context base) {
		super(base);
	}

	public @Nullable Activity getCurrentActivity() {
		return mCurrentActivity == null ? null : mCurrentActivity.get();
	}

	public void addLifecycleEventListener(LifecycleEventListener listener) {
		mLifecycleEventListeners.add(listener);
	}

	public void removeLifecycleEventListener(LifecycleEventListener listener) {
		mLifecycleEventListeners.remove(listener);
	}

	public void addActivityEventListener(ActivityEventListener listener) {
		mActivityEventListeners.add(listener);
	}

	public void removeActivityEventListener(ActivityEventListener listener) {
		mActivityEventListeners.remove(listener);
	}

	public void emitDeviceEvent(String eventName, @Nullable Object data) {
		for (Callback listener : jsEventListeners) {
			listener.invoke(eventName, data);
		}
	}

	public void onHostResume(@Nullable Activity activity) {
		mCurrentActivity = new WeakReference<>(activity);
		for (LifecycleEventListener listener : mLifecycleEventListeners) {
			listener.onHostResume();
		}
	}

	public void onHostPause() {
		for (LifecycleEventListener listener : mLifecycleEventListeners) {
			listener.onHostPause();
		}
	}

	public void onHostDestroy() {
		for (LifecycleEventListener listener : mLifecycleEventListeners) {
			listener.onHostDestroy();
		}
		mCurrentActivity = null;
	}

	public void onNewIntent(@Nullable Activity activity, Intent intent) {
		mCurrentActivity = new WeakReference<>(activity);
		for (ActivityEventListener listener : mActivityEventListeners) {
			listener.onNewIntent(intent);
		}
	}
}
