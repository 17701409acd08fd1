// Stand-in for the Meiqia customer-service SDK (not served by any registry), a chat client with
// no server. Holds only the members this project calls; see README "Stand-ins".
package com.meiqia.meiqiasdk.model;

/** The customer-service agent a conversation is assigned to. */
public class Agent {
	private final String nickname;

	public Agent(String nickname) {
		this.nickname = nickname;
	}

	public String getNickname() {
		return nickname;
	}
}
