// Stand-in for the Meiqia customer-service SDK (not served by any registry), a chat client with
// no server. Holds only the members this project calls; see README "Stand-ins".
package com.meiqia.meiqiasdk.core;

import com.meiqia.meiqiasdk.model.MQMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * The chat client of this process. Messages come only from the chat server (tests play it through
 * receiveMessage), and only after setup: while the conversation screen shows they are read there,
 * otherwise they are kept as unread until it shows again.
 */
public final class MQChatClient {
	public interface Listener {
		void onConversationVisibilityChanged(boolean visible);

		void onUnreadMessagesChanged(List<MQMessage> unreadMessages);
	}

	private static final List<MQMessage> sUnreadMessages = new ArrayList<>();
	private static String sAppKey;
	private static Listener sListener;
	private static boolean sConversationVisible;

	private MQChatClient() {
	}

	public static synchronized void setup(String appKey, Listener listener) {
		sAppKey = appKey;
		sListener = listener;
	}

	public static synchronized List<MQMessage> getUnreadMessages() {
		return new ArrayList<>(sUnreadMessages);
	}

	/** Where the chat server delivers a message to this client. */
	public static synchronized void receiveMessage(MQMessage message) {
		if (sAppKey == null || sConversationVisible) return;
		sUnreadMessages.add(message);
		notifyUnreadMessages();
	}

	/** Told by the conversation screen when it shows and when it no longer does. */
	public static synchronized void setConversationVisible(boolean visible) {
		sConversationVisible = visible;
		if (sListener != null) sListener.onConversationVisibilityChanged(visible);
		if (visible && !sUnreadMessages.isEmpty()) {
			sUnreadMessages.clear();
			notifyUnreadMessages();
		}
	}

	private static void notifyUnreadMessages() {
		if (sListener != null) sListener.onUnreadMessagesChanged(new ArrayList<>(sUnreadMessages));
	}
}
