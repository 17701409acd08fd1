// Stand-in for React Native (react-android), whose bridge and runtime are Android native code that
// cannot load on the JVM. Holds only the members this project calls; see README "Stand-ins".
package com.facebook.react.bridge;

public abstract class BaseJavaModule implements NativeModule {
	/** Set by the host when it creates the module; delivers module events to JavaScript. */
	protected CxxCallbackImpl mEventEmitterCallback;

	protected void setEventEmitterCallback(CxxCallbackImpl eventEmitterCallback) {
		mEventEmitterCallback = eventEmitterCallback;
	}

	@Override
	public void invalidate() {
	}
}
