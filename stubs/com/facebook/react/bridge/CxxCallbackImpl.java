// Stand-in for React Native (react-android), whose bridge and runtime are Android native code that
// cannot load on the JVM. Holds only the members this project calls; see README "Stand-ins".
package com.facebook.react.bridge;

/** Hands what a module emits to the JavaScript side that the host wired in. */
public final class CxxCallbackImpl implements Callback {
	private final Callback mDelivery;

	public CxxCallbackImpl(Callback delivery) {
		mDelivery = delivery;
	}

	@Override
	public void invoke(Object... args) {
		mDelivery.invoke(args);
	}
}
