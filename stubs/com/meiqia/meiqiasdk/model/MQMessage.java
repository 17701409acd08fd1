// Stand-in for the Meiqia customer-service SDK (not served by any registry), a chat client with
// no server. Holds only the members this project calls; see README "Stand-ins".
package com.meiqia.meiqiasdk.model;

/** A message the chat server sent to this client. */
public class MQMessage {
	private final String id;
	private final String content;
	private final long createdAt;

	public MQMessage(String id, String content, long createdAt) {
		this.id = id;
		this.content = content;
		this.createdAt = createdAt;
	}

	public String getId() {
		return id;
	}

	public String getContent() {
		return content;
	}

	public long getCreatedAt() {
		return createdAt;
	}
}
