// Stand-in for the Getui push SDK (not served by any registry): a push client with no server. It
// keeps what it is told and delivers nothing by itself; see README "Stand-ins".
package com.igexin.sdk;

import android.content.Context;
import android.util.Log;

import java.util.LinkedHashSet;
import java.util.Set;
import java.util.UUID;

public class PushManager {
	private static final String TAG = "GetuiStandIn";
	private static final String VERSION = "3.3.7.0";
	private static final PushManager INSTANCE = new PushManager();

	public boolean iccIdEnabled = true;
	public boolean macEnabled = true;
	public final Set<String> aliases = new LinkedHashSet<>();
	public int badgeNum;
	private String clientId;
	private RuntimeException failure;

	public static PushManager getInstance() {
		return INSTANCE;
	}

	public synchronized void setIccIdEnable(Context context, boolean enabled) {
		iccIdEnabled = enabled;
	}

	public synchronized void setMacEnable(Context context, boolean enabled) {
		macEnabled = enabled;
	}

	/** Registers this client; from then on it has a client id. */
	public synchronized void initialize(Context context) {
		if (clientId == null) {
			clientId = UUID.randomUUID().toString().replace("-", "");
		}
	}

	/** Null until initialize. */
	public synchronized String getClientid(Context context) {
		return clientId;
	}

	public String getVersion(Context context) {
		return VERSION;
	}

	/** Test-only: while set, the calls that go to the server (aliases, badge) throw it, as an SDK error does. */
	public synchronized void setFailure(RuntimeException failure) {
		this.failure = failure;
	}

	public synchronized boolean bindAlias(Context context, String alias) {
		if (failure != null) throw failure;
		if (clientId == null) return false;
		aliases.add(alias);
		return true;
	}

	public synchronized boolean unBindAlias(Context context, String alias, boolean isSelf) {
		if (failure != null) throw failure;
		if (clientId == null) return false;
		return aliases.remove(alias);
	}

	/** Keeps the count; there is no vendor launcher here to show it, so the answer is false. */
	public synchronized boolean setBadgeNum(Context context, int num) {
		if (failure != null) throw failure;
		badgeNum = num;
		return false;
	}

	/** There is no server to report to: the feedback is logged. */
	public synchronized boolean sendFeedbackMessage(Context context, String taskId, String messageId, int actionId) {
		if (clientId == null) return false;
		Log.i(TAG, "feedback taskId=" + taskId + " messageId=" + messageId + " actionId=" + actionId);
		return true;
	}
}
