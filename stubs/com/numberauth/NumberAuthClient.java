// Stand-in for the phone-number sign-in service behind one-tap login (Aliyun number
// authentication, not served by any registry). Its API is this project's own, shaped by what
// GuideOnePassModule needs. It answers plainly from the device it runs on: the operator of a ready
// SIM (TelephonyManager) decides whether one-tap sign-in is possible, with no SIM there is none;
// tokens are opaque strings. It draws no page of its own; see README "Stand-ins".
package com.numberauth;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.util.UUID;

public final class NumberAuthClient {
	public static final String VERSION = "1.0.0";
	private static final String TAG = "NumberAuth";

	private final TelephonyManager mTelephony;
	private String mSecret = "";
	private boolean mDebug;

	public NumberAuthClient(Context context) {
		mTelephony = context.getSystemService(TelephonyManager.class);
	}

	public void setSecret(String secret) {
		mSecret = secret;
	}

	public void setDebug(boolean debug) {
		mDebug = debug;
	}

	/** "CMCC", "CUCC" or "CTCC" for a ready SIM of a mainland operator (by MCC+MNC), else "". */
	public String getOperator() {
		if (mTelephony == null || mTelephony.getSimState() != TelephonyManager.SIM_STATE_READY) return "";
		String mccMnc = mTelephony.getSimOperator();
		if (mccMnc == null) return "";
		switch (mccMnc) {
			case "46000": case "46002": case "46004": case "46007": case "46008": case "46013":
				return "CMCC";
			case "46001": case "46006": case "46009": case "46010":
				return "CUCC";
			case "46003": case "46005": case "46011": case "46012":
				return "CTCC";
			default:
				return "";
		}
	}

	public String getOperatorName() {
		switch (getOperator()) {
			case "CMCC": return "中国移动";
			case "CUCC": return "中国联通";
			case "CTCC": return "中国电信";
			default: return "";
		}
	}

	/** An opaque token for this SIM's number; null without a secret or a supported SIM. */
	public String issueToken() {
		String operator = getOperator();
		if (mSecret.isEmpty() || operator.isEmpty()) return null;
		if (mDebug) Log.d(TAG, "token issued for " + operator);
		return UUID.randomUUID().toString().replace("-", "");
	}
}
