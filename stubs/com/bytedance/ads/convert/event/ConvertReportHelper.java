// Stand-in for the Ocean Engine convert SDK (not served by any registry), an ad attribution
// service: no network; it logs what it is handed. See README "Stand-ins".
package com.bytedance.ads.convert.event;

import android.util.Log;

import org.json.JSONObject;

public final class ConvertReportHelper {
	private static final String TAG = "BDConvert";

	private ConvertReportHelper() {
	}

	public static void onEventV3(String eventName, JSONObject params) {
		Log.i(TAG, "onEventV3 " + eventName + " " + params);
	}
}
