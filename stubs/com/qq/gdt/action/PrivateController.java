// Stand-in for the Tencent GDT action SDK (not served by any registry), an ad attribution
// service: no network; it logs what it is handed. See README "Stand-ins".
package com.qq.gdt.action;

/** The app's answers on which device data the SDK may read. */
public abstract class PrivateController {
	public boolean isCanUsePhoneState() {
		return true;
	}

	public String getDevImei() {
		return null;
	}
}
