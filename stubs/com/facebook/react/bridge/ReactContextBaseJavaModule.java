// Stand-in for React Native (react-android), whose bridge and runtime are Android native code that
// cannot load on the JVM. Holds only the members this project calls; see README "Stand-ins".
package com.facebook.react.bridge;

import android.app.Activity;

import javax.annotation.Nullable;

public abstract class ReactContextBaseJavaModule extends BaseJavaModule {
	private final ReactApplicationContext mReactApplicationContext;

	public ReactContextBaseJavaModule(ReactApplicationContext reactContext) {
		mReactApplicationContext = reactContext;
	}

	protected final ReactApplicationContext getReactApplicationContext() {
		return mReactApplicationContext;
	}

	protected final @Nullable Activity getCurrentActivity() {
		return mReactApplicationContext.getCurrentActivity();
	}
}
