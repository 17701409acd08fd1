// Stand-in for react-native-bootsplash, a React Native splash screen library. Holds only the
// members this project calls; see README "Stand-ins".
package com.zoontek.rnbootsplash;

import android.app.Activity;

public final class RNBootSplash {
	private RNBootSplash() {
	}

	/** Applies the boot theme; the splash view itself is drawn by JavaScript's renderer. */
	public static void init(Activity activity, int themeResId) {
		activity.setTheme(themeResId);
	}
}
