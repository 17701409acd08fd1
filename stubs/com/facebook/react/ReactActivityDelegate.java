// Stand-in for React Native (react-android), whose bridge and runtime are Android native code that
// cannot load on the JVM. Holds only the members this project calls; see README "Stand-ins".
package com.facebook.react;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.react.modules.core.PermissionListener;

import javax.annotation.Nullable;

/** Starts the application's React host and hands it the activity's lifecycle. */
public class ReactActivityDelegate {
	private final Activity mActivity;
	private @Nullable PermissionListener mPermissionListener;

	public ReactActivityDelegate(Activity activity, @Nullable String mainComponentName) {
		mActivity = activity;
	}

	protected ReactHost getReactHost() {
		return ((ReactApplication) mActivity.getApplication()).getReactHost();
	}

	public void onCreate(@Nullable Bundle savedInstanceState) {
		getReactHost().start();
	}

	public void onResume() {
		getReactHost().onHostResume(mActivity);
	}

	public void onPause() {
		getReactHost().onHostPause(mActivity);
	}

	public void onDestroy() {
		getReactHost().onHostDestroy(mActivity);
	}

	public void onNewIntent(Intent intent) {
		getReactHost().onNewIntent(mActivity, intent);
	}

	public void requestPermissions(String[] permissions, int requestCode, PermissionListener listener) {
		mPermissionListener = listener;
		mActivity.requestPermissions(permissions, requestCode);
	}

	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		if (mPermissionListener != null
				&& mPermissionListener.onRequestPermissionsResult(requestCode, permissions, grantResults)) {
			mPermissionListener = null;
		}
	}
}
