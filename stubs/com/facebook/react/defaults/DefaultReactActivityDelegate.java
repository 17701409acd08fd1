// Stand-in for React Native (react-android), whose bridge and runtime are Android native code that
// cannot load on the JVM. Holds only the members this project calls; see README "Stand-ins".
package com.facebook.react.defaults;

import android.app.Activity;

import com.facebook.react.ReactActivityDelegate;

public class DefaultReactActivityDelegate extends ReactActivityDelegate {
	public DefaultReactActivityDelegate(Activity activity, String mainComponentName, boolean fabricEnabled) {
		super(activity, mainComponentName);
	}
}
