// Stand-in for the Getui push SDK (not served by any registry): a push client with no server. It
// keeps what it is told and delivers nothing by itself; see README "Stand-ins".
package com.igexin.sdk;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/** The SDK's long-lived connection service; with no server there is nothing to connect to. */
public class PushService extends Service {
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
