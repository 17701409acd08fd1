// Stand-in for React Native (react-android), whose bridge and runtime are Android native code that
// cannot load on the JVM. Holds only the members this project calls; see README "Stand-ins".
package com.facebook.react.bridge;

import java.util.HashMap;

import javax.annotation.Nullable;

/** A plain Java map, as the JavaScript side receives it. */
public class JavaOnlyMap extends HashMap<String, Object> implements WritableMap {
	@Override
	public HashMap<String, Object> toHashMap() {
		return new HashMap<>(this);
	}

	@Override
	public void putString(String key, @Nullable String value) {
		put(key, value);
	}

	@Override
	public void putDouble(String key, double value) {
		put(key, value);
	}

	@Override
	public void putInt(String key, int value) {
		put(key, value);
	}

	@Override
	public void putBoolean(String key, boolean value) {
		put(key, value);
	}
}
