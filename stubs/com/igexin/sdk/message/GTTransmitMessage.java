// Stand-in for the Getui push SDK (not served by any registry): a push client with no server. It
// keeps what it is told and delivers nothing by itself; see README "Stand-ins".
package com.igexin.sdk.message;

/** A pass-through message: the app's own payload bytes. */
public class GTTransmitMessage {
	private final String taskId;
	private final String messageId;
	private final byte[] payload;

	public GTTransmitMessage(String taskId, String messageId, byte[] payload) {
		this.taskId = taskId;
		this.messageId = messageId;
		this.payload = payload;
	}

	public String getTaskId() {
		return taskId;
	}

	public String getMessageId() {
		return messageId;
	}

	public byte[] getPayload() {
		return payload;
	}
}
