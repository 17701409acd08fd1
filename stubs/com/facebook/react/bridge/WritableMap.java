// Stand-in for React Native (react-android), whose bridge and runtime are Android native code that
// cannot load on the JVM. Holds only the members this project calls; see README "Stand-ins".
package com.facebook.react.bridge;

import javax.annotation.Nullable;

public interface WritableMap extends ReadableMap {
	void putString(String key, @Nullable String value);

	void putDouble(String key, double value);

	void putInt(String key, int value);

	void putBoolean(String key, boolean value);
}
