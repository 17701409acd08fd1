// Stand-in for React Native (react-android), whose bridge and runtime are Android native code that
// cannot load on the JVM. Holds only the members this project calls; see README "Stand-ins".
package com.facebook.react.module.model;

public class ReactModuleInfo {
	private final String mName;

	/** The flags only steer React Native's own registry and are not kept here. */
	public ReactModuleInfo(
			String name,
			String className,
			boolean canOverrideExistingModule,
			boolean needsEagerInit,
			boolean isCxxModule,
			boolean isTurboModule) {
		mName = name;
	}

	public String name() {
		return mName;
	}
}
