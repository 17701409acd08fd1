// Stand-in for the Getui push SDK (not served by any registry): a push client with no server. It
// keeps what it is told and delivers nothing by itself; see README "Stand-ins".
package com.igexin.sdk.message;

/** The answer to a command such as an alias binding; action says which. */
public class GTCmdMessage {
	private final int action;

	public GTCmdMessage(int action) {
		this.action = action;
	}

	public int getAction() {
		return action;
	}
}
