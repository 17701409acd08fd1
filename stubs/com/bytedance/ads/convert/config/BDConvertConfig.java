// Stand-in for the Ocean Engine convert SDK (not served by any registry), an ad attribution
// service: no network; it logs what it is handed. See README "Stand-ins".
package com.bytedance.ads.convert.config;

import com.bytedance.ads.convert.depend.CustomAndroidIDCallback;

public class BDConvertConfig {
	public boolean autoSendLaunchEvent;
	public CustomAndroidIDCallback customAndroidIDCallback;

	public void setAutoSendLaunchEvent(boolean value) {
		autoSendLaunchEvent = value;
	}

	public void setEnableLog(boolean value) {
	}

	public void setPlaySessionEnable(boolean value) {
	}

	public void setEnableOAID(boolean value) {
	}

	public void setEnableIPFetch(boolean value) {
	}

	public void setCustomAndroidIDCallback(CustomAndroidIDCallback callback) {
		customAndroidIDCallback = callback;
	}
}
