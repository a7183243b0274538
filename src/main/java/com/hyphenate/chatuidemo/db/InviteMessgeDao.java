/*
 * Thin facade for stored friend requests: each method forwards its arguments unchanged to the
 * DemoDBManager singleton and returns what the manager returns, so all storage, ordering and id
 * assignment happen there. The constructor keeps nothing, so every instance reaches the same
 * shared manager. The column-name constants are package-private, so only code in this package can
 * see them.
 */
package com.hyphenate.chatuidemo.db;

import android.content.ContentValues;
import android.content.Context;

import com.hyphenate.chatuidemo.domain.InviteMessage;

import java.util.List;

/**
 * 收到的好友申请
 */
public class InviteMessgeDao {

	/**
	 * Table and column names for request rows; changing them changes which stored rows are read.
	 */
	static final String TABLE_NAME = "new_friends_msgs";
	static final String COLUMN_NAME_ID = "id";
	static final String COLUMN_NAME_FROM = "username";
	static final String COLUMN_NAME_FRIEND_ID = "friendid";
	static final String COLUMN_NAME_NICK = "nick";
	static final String COLUMN_NAME_REASON = "reason";
	static final String COLUMN_NAME_STATUS = "status";

	public InviteMessgeDao(Context context) {
	}

	/**
	 * 保存一条申请，返回它的 id
	 */
	public int saveMessage(InviteMessage message) {
		return DemoDBManager.getInstance().saveMessage(message);
	}

	/**
	 * 更新一条申请（如 status 为状态的 ordinal）
	 */
	public void updateMessage(int msgId, ContentValues values) {
		DemoDBManager.getInstance().updateMessage(msgId, values);
	}

	/**
	 * 所有申请，最新的在前
	 */
	public List<InviteMessage> getMessagesList() {
		return DemoDBManager.getInstance().getMessagesList();
	}

	/**
	 * Deletes by the requester's user name rather than by row id.
	 */
	public void deleteMessage(String from) {
		DemoDBManager.getInstance().deleteMessage(from);
	}
}
