// Stand-in for React Native (react-android), whose bridge and runtime are Android native code that
// cannot load on the JVM. Holds only the members this project calls; see README "Stand-ins".
package com.facebook.react.bridge;

import java.util.ArrayList;

import javax.annotation.Nullable;

/** A plain Java list, as the JavaScript side receives it. */
public class JavaOnlyArray extends ArrayList<Object> implements WritableArray {
	@Override
	public void pushMap(@Nullable ReadableMap map) {
		add(map);
	}
}
