// Stand-in for React Native (react-android), whose bridge and runtime are Android native code that
// cannot load on the JVM. Holds only the members this project calls; see README "Stand-ins".
package com.facebook.react.bridge;

import android.content.Context;

import com.facebook.react.BaseReactPackage;
import com.facebook.react.ReactPackage;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

public class ReactApplicationContext extends ReactContext {
	private final List<ReactPackage> mPackages;
	private final Map<String, NativeModule> mModules = new HashMap<>();

	public ReactApplicationContext(Context context, List<ReactPackage> packages) {
		super(context.getApplicationContext());
		mPackages = packages;
	}

	/**
	 * Creates a module on first use from the first package that supplies the name, as the
	 * TurboModule registry does, and wires its event emitter to the JavaScript listeners.
	 */
	public synchronized @Nullable NativeModule getNativeModule(String moduleName) {
		NativeModule module = mModules.get(moduleName);
		if (module != null) return module;
		for (ReactPackage reactPackage : mPackages) {
			if (!(reactPackage instanceof BaseReactPackage)) continue;
			module = ((BaseReactPackage) reactPackage).getModule(moduleName, this);
			if (module == null) continue;
			if (module instanceof BaseJavaModule) {
				((BaseJavaModule) module).setEventEmitterCallback(
						new CxxCallbackImpl(args -> emitDeviceEvent((String) args[0], args.length > 1 ? args[1] : null)));
			}
			mModules.put(moduleName, module);
			return module;
		}
		return null;
	}
}
