// Stand-in for the Ocean Engine convert SDK (not served by any registry), an ad attribution
// service: no network; it logs what it is handed. See README "Stand-ins".
package com.bytedance.ads.convert.config;

import com.bytedance.ads.convert.depend.CustomAndroidIDCallback;

public class BDConvertConfig {
	public boolean autoSendLaunchEvent;
	public boolean enableLog;
	public boolean playSessionEnable;
	public boolean enableOAID = true;
	public boolean enableIPFetch = true;
	public CustomAndroidIDCallback customAndroidIDCallback;

	public void setAutoSendLaunchEvent(boolean value) {
		autoSendLaunchEvent = value;
	}

	public void setEnableLog(boolean value) {
		enableLog = value;
	}

	public void setPlaySessionEnable(boolean value) {
		playSessionEnable = value;
	}

	public void setEnableOAID(boolean value) {
		enableOAID = value;
	}

	public void setEnableIPFetch(boolean value) {
		enableIPFetch = value;
	}

	public void setCustomAndroidIDCallback(CustomAndroidIDCallback callback) {
		customAndroidIDCallback = callback;
	}
}
