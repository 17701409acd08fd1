// Stand-in for the Getui push SDK (not served by any registry): a push client with no server. It
// keeps what it is told and delivers nothing by itself; see README "Stand-ins".
package com.igexin.sdk.message;

/** A notification that the SDK showed or that the user tapped. */
public class GTNotificationMessage {
	private final String appid;
	private final String clientId;
	private final String taskId;
	private final String messageId;
	private final String pkgName;
	private final String title;
	private final String content;
	private final String payload;

	public GTNotificationMessage(String appid, String clientId, String taskId, String messageId,
			String pkgName, String title, String content, String payload) {
		this.appid = appid;
		this.clientId = clientId;
		this.taskId = taskId;
		this.messageId = messageId;
		this.pkgName = pkgName;
		this.title = title;
		this.content = content;
		this.payload = payload;
	}

	public String getAppid() {
		return appid;
	}

	public String getClientId() {
		return clientId;
	}

	public String getTaskId() {
		return taskId;
	}

	public String getMessageId() {
		return messageId;
	}

	public String getPkgName() {
		return pkgName;
	}

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}

	public String getPayload() {
		return payload;
	}
}
