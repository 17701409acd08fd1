// Stand-in for Expo (expo-modules-core, expo-updates), whose Android side needs the React Native
// runtime. Holds only the members this project calls; see README "Stand-ins".
package expo.modules.updates;

import android.content.Context;

import java.util.Map;

/** There is no update server here, so the overridden request headers have nowhere to go. */
public final class UpdatesController {
	private UpdatesController() {
	}

	public static void overrideConfiguration(Context context, Map<String, ?> configuration) {
	}
}
