// Stand-in for React Native (react-android), whose bridge and runtime are Android native code that
// cannot load on the JVM. Holds only the members this project calls; see README "Stand-ins".
package com.facebook.react;

import android.app.Activity;
import android.content.Intent;

import com.facebook.react.bridge.ReactContext;

import javax.annotation.Nullable;

public interface ReactHost {
	/** Null until the host has started. */
	@Nullable ReactContext getCurrentReactContext();

	void start();

	void onHostResume(Activity activity);

	void onHostPause(Activity activity);

	void onHostDestroy(Activity activity);

	void onNewIntent(Activity activity, Intent intent);
}
