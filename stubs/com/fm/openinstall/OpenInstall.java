// Stand-in for the OpenInstall SDK (not served by any registry), an install attribution service.
// It answers plainly with no network; see README "Stand-ins".
package com.fm.openinstall;

import android.content.Context;
import android.content.Intent;

import com.fm.openinstall.listener.AppInstallListener;
import com.fm.openinstall.listener.AppWakeUpListener;
import com.fm.openinstall.model.AppData;

public final class OpenInstall {
	private static final String VERSION = "2.8.5";

	private OpenInstall() {
	}

	public static void preInit(Context context) {
	}

	public static void clipBoardEnabled(boolean enabled) {
	}

	public static void serialEnabled(boolean enabled) {
	}

	public static void init(Context context) {
	}

	public static String getVersion() {
		return VERSION;
	}

	/** No attribution server here: every install answers with empty data. */
	public static void getInstall(AppInstallListener listener, int timeoutSeconds) {
		listener.onInstallFinish(new AppData("", ""), null);
	}

	/** A link that opened the app is a wake-up; it answers with empty data. */
	public static boolean getWakeUp(Intent intent, AppWakeUpListener listener) {
		if (intent.getData() == null) return false;
		listener.onWakeUpFinish(new AppData("", ""), null);
		return true;
	}
}
