// Stand-in for React Native (react-android), whose bridge and runtime are Android native code that
// cannot load on the JVM. Holds only the members this project calls; see README "Stand-ins".
package com.facebook.react.bridge;

import javax.annotation.Nullable;

/** The JavaScript side's promise: records how it was settled. Only the first settlement counts. */
public class PromiseImpl implements Promise {
	public boolean settled;
	public @Nullable Object value;
	public @Nullable String code;
	public @Nullable String message;
	public @Nullable Throwable throwable;

	@Override
	public synchronized void resolve(@Nullable Object value) {
		if (settled) return;
		settled = true;
		this.value = value;
	}

	@Override
	public void reject(String code, @Nullable String message) {
		reject(code, message, null);
	}

	@Override
	public synchronized void reject(String code, @Nullable String message, @Nullable Throwable throwable) {
		if (settled) return;
		settled = true;
		this.code = code;
		this.message = message;
		this.throwable = throwable;
	}
}
