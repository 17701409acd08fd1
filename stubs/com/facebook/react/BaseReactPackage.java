// Stand-in for React Native (react-android), whose bridge and runtime are Android native code that
// cannot load on the JVM. Holds only the members this project calls; see README "Stand-ins".
package com.facebook.react;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.module.model.ReactModuleInfoProvider;

import javax.annotation.Nullable;

public abstract class BaseReactPackage implements ReactPackage {
	public abstract @Nullable NativeModule getModule(String name, ReactApplicationContext reactContext);

	public abstract ReactModuleInfoProvider getReactModuleInfoProvider();
}
