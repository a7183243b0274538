// Stand-in for the chat SDK's EMConversation: one user's view of a chat with a user or a group.
package com.hyphenate.chat;

import java.util.List;

public class EMConversation {

	public enum EMConversationType {
		Chat,
		GroupChat
	}

	private final String owner;
	private final String id;
	private final EMConversationType type;

	EMConversation(String owner, String id, EMConversationType type) {
		this.owner = owner;
		this.id = id;
		this.type = type;
	}

	/** The other user's name, or the group id. */
	public String conversationId() {
		return id;
	}

	public EMConversationType getType() {
		return type;
	}

	/** The messages so far, oldest first (a copy). */
	public List<EMMessage> getAllMessages() {
		return EMClient.getInstance().chatManager().messages(owner, id, type);
	}
}
