// Stand-in for React Native (react-android), whose bridge and runtime are Android native code that
// cannot load on the JVM. Holds only the members this project calls; see README "Stand-ins".
package com.facebook.react.bridge;

public final class Arguments {
	private Arguments() {
	}

	public static WritableMap createMap() {
		return new JavaOnlyMap();
	}

	public static WritableArray createArray() {
		return new JavaOnlyArray();
	}
}
