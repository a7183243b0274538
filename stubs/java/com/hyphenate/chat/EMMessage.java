// Stand-in for the chat SDK's EMMessage: a text message from the signed-in user to a user or a group.
package com.hyphenate.chat;

public class EMMessage {

	public enum ChatType {
		Chat,
		GroupChat
	}

	private final String from;
	private final String to;
	private final EMTextMessageBody body;
	private final long msgTime = System.currentTimeMillis();
	private ChatType chatType = ChatType.Chat;

	private EMMessage(String from, String to, EMTextMessageBody body) {
		this.from = from;
		this.to = to;
		this.body = body;
	}

	/** A one-to-one text message to user to; call setChatType(GroupChat) when to is a group id. */
	public static EMMessage createTxtSendMessage(String content, String to) {
		return new EMMessage(EMClient.getInstance().getCurrentUser(), to, new EMTextMessageBody(content));
	}

	public void setChatType(ChatType chatType) {
		this.chatType = chatType;
	}

	public ChatType getChatType() {
		return chatType;
	}

	public String getFrom() {
		return from;
	}

	public String getTo() {
		return to;
	}

	public EMTextMessageBody getBody() {
		return body;
	}

	public long getMsgTime() {
		return msgTime;
	}
}
