// Stand-in for the OpenInstall SDK (not served by any registry), an install attribution service.
// It answers plainly with no network; see README "Stand-ins".
package com.fm.openinstall.model;

public class Error {
	private final int errorCode;
	private final String errorMsg;

	public Error(int errorCode, String errorMsg) {
		this.errorCode = errorCode;
		this.errorMsg = errorMsg;
	}

	public int getErrorCode() {
		return errorCode;
	}

	public String getErrorMsg() {
		return errorMsg;
	}
}
