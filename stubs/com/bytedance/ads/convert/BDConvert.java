// Stand-in for the Ocean Engine convert SDK (not served by any registry), an ad attribution
// service: no network; it logs what it is handed. See README "Stand-ins".
package com.bytedance.ads.convert;

import android.content.Context;
import android.util.Log;

import com.bytedance.ads.convert.config.BDConvertConfig;

public final class BDConvert {
	public static final BDConvert INSTANCE = new BDConvert();
	private static final String TAG = "BDConvert";

	private BDConvert() {
	}

	/** Sends the launch event when the config asks for it, with the app's own Android id. */
	public void init(Context context, BDConvertConfig config) {
		if (config.autoSendLaunchEvent) {
			String androidId = config.customAndroidIDCallback == null ? "" : config.customAndroidIDCallback.get();
			Log.i(TAG, "launch androidId=" + androidId);
		}
	}
}
