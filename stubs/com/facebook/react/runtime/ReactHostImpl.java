// Stand-in for React Native (react-android), whose bridge and runtime are Android native code that
// cannot load on the JVM. Holds only the members this project calls; see README "Stand-ins".
package com.facebook.react.runtime;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.facebook.react.ReactHost;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;

import java.util.List;

import javax.annotation.Nullable;

/** Starts one React context whose modules come from the given packages. */
public class ReactHostImpl implements ReactHost {
	private final Context mContext;
	private final List<ReactPackage> mPackages;
	private @Nullable ReactApplicationContext mReactContext;

	public ReactHostImpl(Context context, List<ReactPackage> packages) {
		mContext = context;
		mPackages = packages;
	}

	@Override
	public synchronized @Nullable ReactContext getCurrentReactContext() {
		return mReactContext;
	}

	@Override
	public synchronized void start() {
		if (mReactContext == null) {
			mReactContext = new ReactApplicationContext(mContext, mPackages);
		}
	}

	@Override
	public void onHostResume(Activity activity) {
		ReactContext context = getCurrentReactContext();
		if (context != null) context.onHostResume(activity);
	}

	@Override
	public void onHostPause(Activity activity) {
		ReactContext context = getCurrentReactContext();
		if (context != null) context.onHostPause();
	}

	@Override
	public void onHostDestroy(Activity activity) {
		ReactContext context = getCurrentReactContext();
		if (context != null && context.getCurrentActivity() == activity) context.onHostDestroy();
	}

	@Override
	public void onNewIntent(Activity activity, Intent intent) {
		ReactContext context = getCurrentReactContext();
		if (context != null) context.onNewIntent(activity, intent);
	}
}
