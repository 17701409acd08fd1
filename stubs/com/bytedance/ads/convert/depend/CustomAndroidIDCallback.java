// Stand-in for the Ocean Engine convert SDK (not served by any registry), an ad attribution
// service: no network; it logs what it is handed. See README "Stand-ins".
package com.bytedance.ads.convert.depend;

public interface CustomAndroidIDCallback {
	String get();
}
