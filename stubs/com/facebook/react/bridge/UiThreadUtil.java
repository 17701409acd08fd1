// Stand-in for React Native (react-android), whose bridge and runtime are Android native code that
// cannot load on the JVM. Holds only the members this project calls; see README "Stand-ins".
package com.facebook.react.bridge;

import android.os.Handler;
import android.os.Looper;

public final class UiThreadUtil {
	private static Handler sMainHandler;

	private UiThreadUtil() {
	}

	/** Posts to the main looper, also when called on the main thread. */
	public static void runOnUiThread(Runnable runnable) {
		synchronized (UiThreadUtil.class) {
			if (sMainHandler == null) {
				sMainHandler = new Handler(Looper.getMainLooper());
			}
		}
		sMainHandler.post(runnable);
	}
}
