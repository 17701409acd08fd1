// Stand-in for React Native (react-android), whose bridge and runtime are Android native code that
// cannot load on the JVM. Holds only the members this project calls; see README "Stand-ins".
package com.facebook.react.modules.core;

public interface PermissionListener {
	/** Returns true when the request is handled, so the listener can be dropped. */
	boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
}
