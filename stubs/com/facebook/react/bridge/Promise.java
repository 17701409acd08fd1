// Stand-in for React Native (react-android), whose bridge and runtime are Android native code that
// cannot load on the JVM. Holds only the members this project calls; see README "Stand-ins".
package com.facebook.react.bridge;

import javax.annotation.Nullable;

public interface Promise {
	void resolve(@Nullable Object value);

	void reject(String code, @Nullable String message);

	void reject(String code, @Nullable String message, @Nullable Throwable throwable);
}
