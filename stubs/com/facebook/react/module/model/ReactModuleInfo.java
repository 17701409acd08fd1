// Stand-in for React Native (react-android), whose bridge and runtime are Android native code that
// cannot load on the JVM. Holds only the members this project calls; see README "Stand-ins".
package com.facebook.react.module.model;

public class ReactModuleInfo {
	/** The name and flags only steer React Native's own registry; the host here asks packages by name. */
	public ReactModuleInfo(
			String name,
			String className,
			boolean canOverrideExistingModule,
			boolean needsEagerInit,
			boolean isCxxModule,
			boolean isTurboModule) {
	}
}
