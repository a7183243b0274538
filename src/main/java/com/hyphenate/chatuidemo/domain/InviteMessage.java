/*
 * Plain holder for one received friend request and its status; InviteMessgeDao passes it to and
 * from the database manager.
 */
package com.hyphenate.chatuidemo.domain;

/**
 * 一条收到的好友申请
 */
public class InviteMessage {

	/**
	 * Row id, which the DAO's saveMessage returns after saving.
	 */
	private int id;
	/** 申请人的环信用户名 */
	private String from;
	/** 申请人在应用服务器的 user_id */
	private String friendId;
	private String nick;
	private String reason;
	/**
	 * Null until set. The DAO's comments say the status is stored by ordinal, so reordering the
	 * constants would change what already stored values mean.
	 */
	private InviteMesageStatus status;

	public enum InviteMesageStatus {
		/** 对方申请加好友，等待处理 */
		BEINVITEED,
		/** 已同意 */
		AGREED,
		/** 已忽略 */
		REFUSED
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getFrom() {
		return from;
	}

	public void setFrom(String from) {
		this.from = from;
	}

	public String getFriendId() {
		return friendId;
	}

	public void setFriendId(String friendId) {
		this.friendId = friendId;
	}

	public String getNick() {
		return nick;
	}

	public void setNick(String nick) {
		this.nick = nick;
	}

	public String getReason() {
		return reason;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}

	public InviteMesageStatus getStatus() {
		return status;
	}

	public void setStatus(InviteMesageStatus status) {
		this.status = status;
	}
}
