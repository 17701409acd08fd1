// Stand-in for Expo (expo-modules-core, expo-updates), whose Android side needs the React Native
// runtime. Holds only the members this project calls; see README "Stand-ins".
package expo.modules;

import android.app.Application;
import android.content.res.Configuration;

/** Expo modules' application listeners; this app registers none, so there is nothing to call. */
public final class ApplicationLifecycleDispatcher {
	private ApplicationLifecycleDispatcher() {
	}

	public static void onApplicationCreate(Application application) {
	}

	public static void onConfigurationChanged(Application application, Configuration newConfig) {
	}
}
