// Stand-in for the OpenInstall SDK (not served by any registry), an install attribution service.
// It answers plainly with no network; see README "Stand-ins".
package com.fm.openinstall.model;

public class AppData {
	private final String channel;
	private final String data;

	public AppData(String channel, String data) {
		this.channel = channel;
		this.data = data;
	}

	public String getChannel() {
		return channel;
	}

	public String getData() {
		return data;
	}
}
