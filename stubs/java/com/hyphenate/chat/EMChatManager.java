// Stand-in for the chat SDK's EMChatManager: text messages kept in memory for the whole JVM.
// A message to a user lands in the sender's and the addressee's conversations; a message to a
// group lands in the group's one conversation, which every member reads.
package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EMChatManager {

	/** owner -> peer -> messages of a one-to-one chat */
	private final Map<String, Map<String, List<EMMessage>>> chats = new HashMap<String, Map<String, List<EMMessage>>>();
	/** group id -> messages */
	private final Map<String, List<EMMessage>> groupChats = new HashMap<String, List<EMMessage>>();

	EMChatManager() {
	}

	/** Conversations live in memory, so there is nothing to load. */
	public void loadAllConversations() {
	}

	/**
	 * The signed-in user's conversation with id: a group chat when id is a group's id, otherwise
	 * the one-to-one chat with that user. Never null; an empty conversation has no messages.
	 */
	public EMConversation getConversation(String id) {
		boolean group = EMClient.getInstance().groupManager().isGroup(id);
		return new EMConversation(EMClient.getInstance().getCurrentUser(), id,
				group ? EMConversation.EMConversationType.GroupChat : EMConversation.EMConversationType.Chat);
	}

	/** Delivers message at once; without a signed-in sender or an addressee nothing is sent. */
	public synchronized void sendMessage(EMMessage message) {
		if (message.getFrom() == null || message.getTo() == null) {
			return;
		}
		if (message.getChatType() == EMMessage.ChatType.GroupChat) {
			list(groupChats, message.getTo()).add(message);
		} else {
			list(peers(message.getFrom()), message.getTo()).add(message);
			if (!message.getTo().equals(message.getFrom())) {
				list(peers(message.getTo()), message.getFrom()).add(message);
			}
		}
	}

	synchronized List<EMMessage> messages(String owner, String id, EMConversation.EMConversationType type) {
		Map<String, List<EMMessage>> map = type == EMConversation.EMConversationType.GroupChat
				? groupChats : chats.get(owner);
		List<EMMessage> list = map == null ? null : map.get(id);
		return list == null ? new ArrayList<EMMessage>() : new ArrayList<EMMessage>(list);
	}

	private Map<String, List<EMMessage>> peers(String owner) {
		Map<String, List<EMMessage>> map = chats.get(owner);
		if (map == null) {
			map = new HashMap<String, List<EMMessage>>();
			chats.put(owner, map);
		}
		return map;
	}

	private static List<EMMessage> list(Map<String, List<EMMessage>> map, String key) {
		List<EMMessage> list = map.get(key);
		if (list == null) {
			list = new ArrayList<EMMessage>();
			map.put(key, list);
		}
		return list;
	}
}
