// Stand-in for the OpenInstall SDK (not served by any registry), an install attribution service.
// It answers plainly with no network and logs what it is handed; see README "Stand-ins".
package com.fm.openinstall;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.fm.openinstall.listener.AppInstallListener;
import com.fm.openinstall.listener.AppWakeUpListener;
import com.fm.openinstall.model.AppData;
import com.fm.openinstall.model.Error;

public final class OpenInstall {
	private static final String TAG = "OpenInstall";
	private static final String VERSION = "2.8.5";
	private static AppData sNextData = new AppData("", "");
	private static Error sNextError;

	private OpenInstall() {
	}

	/** For tests only: what the next install or wake-up answers; after it, empty data again. */
	public static void setNextAnswer(AppData appData, Error error) {
		sNextData = appData;
		sNextError = error;
	}

	public static void preInit(Context context) {
		Log.i(TAG, "preInit");
	}

	public static void clipBoardEnabled(boolean enabled) {
	}

	public static void serialEnabled(boolean enabled) {
	}

	public static void init(Context context) {
		Log.i(TAG, "init");
	}

	public static String getVersion() {
		return VERSION;
	}

	/** No attribution server here: an install answers with empty data unless a test set the answer. */
	public static void getInstall(AppInstallListener listener, int timeoutSeconds) {
		Log.i(TAG, "getInstall timeoutSeconds=" + timeoutSeconds);
		answer(listener);
	}

	/** A link that opened the app is a wake-up; it answers as an install does. */
	public static boolean getWakeUp(Intent intent, AppWakeUpListener listener) {
		if (intent.getData() == null) return false;
		Log.i(TAG, "getWakeUp " + intent.getData());
		answer(listener::onWakeUpFinish);
		return true;
	}

	private static void answer(AppInstallListener listener) {
		AppData appData = sNextData;
		Error error = sNextError;
		setNextAnswer(new AppData("", ""), null);
		listener.onInstallFinish(appData, error);
	}
}
