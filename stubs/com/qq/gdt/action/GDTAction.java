// Stand-in for the Tencent GDT action SDK (not served by any registry), an ad attribution
// service: no network; it logs what it is handed. See README "Stand-ins".
package com.qq.gdt.action;

import android.content.Context;
import android.util.Log;

import org.json.JSONObject;

public final class GDTAction {
	private static final String TAG = "GDTAction";
	private static String sActionSetId;
	private static RuntimeException sNextInitFailure;

	private GDTAction() {
	}

	/** Nothing here reads device identifiers, so there is nothing to switch off. */
	public static void setAnidEnable(boolean enabled) {
	}

	public static void setPrivateController(PrivateController controller) {
	}

	/** For tests only: the next init throws this failure. */
	public static void setNextInitFailure(RuntimeException failure) {
		sNextInitFailure = failure;
	}

	public static void init(Context context, String userActionSetId, String appSecretKey) {
		RuntimeException failure = sNextInitFailure;
		sNextInitFailure = null;
		if (failure != null) throw failure;
		sActionSetId = userActionSetId;
	}

	public static void start() {
		Log.i(TAG, "start actionSetId=" + sActionSetId);
	}

	public static void logAction(String actionType) {
		logAction(actionType, new JSONObject());
	}

	public static void logAction(String actionType, JSONObject actionParam) {
		Log.i(TAG, "logAction " + actionType + " " + actionParam);
	}
}
