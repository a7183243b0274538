/*
 * Single shared access point to the current user's SQLite database, storing the contact list and
 * friend-invite messages. The database is opened lazily for whoever is the current user in
 * DemoHelper, and is reopened for a new user only after closeDB. Every method is synchronized on
 * the one instance, so calls from different threads run one at a time.
 */
package com.hyphenate.chatuidemo.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.hyphenate.chatuidemo.DemoApplication;
import com.hyphenate.chatuidemo.DemoHelper;
import com.hyphenate.chatuidemo.domain.InviteMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 本地数据库的管理
 */
public class DemoDBManager {

	private static DemoDBManager dbMgr = new DemoDBManager();
	private SQLiteOpenHelper dbHelper;

	public static synchronized DemoDBManager getInstance() {
		return dbMgr;
	}

	/**
	 * 当前用户的库，登录后第一次用到时打开
	 */
	private synchronized SQLiteDatabase getDatabase() {
		if (dbHelper == null) {
			// Reads the user name at first use; until closeDB clears dbHelper, later user changes
			// still reach the old file.
			dbHelper = new DbOpenHelper(DemoApplication.getInstance(), DemoHelper.getInstance().getCurrentUsernName());
		}
		return dbHelper.getWritableDatabase();
	}

	public synchronized void saveContactList(List<String> contactList) {
		SQLiteDatabase db = getDatabase();
		// The table is cleared before writing, so the stored list becomes exactly the given one;
		// replace keeps a name given twice as one row.
		db.delete(UserDao.TABLE_NAME, null, null);
		for (String username : contactList) {
			ContentValues values = new ContentValues();
			values.put(UserDao.COLUMN_NAME_ID, username);
			db.replace(UserDao.TABLE_NAME, null, values);
		}
	}

	public synchronized Map<String, String> getContactList() {
		Map<String, String> users = new HashMap<String, String>();
		Cursor cursor = getDatabase().query(UserDao.TABLE_NAME, null, null, null, null, null, null);
		while (cursor.moveToNext()) {
			String username = cursor.getString(cursor.getColumnIndex(UserDao.COLUMN_NAME_ID));
			// Key and value are both the user name.
			users.put(username, username);
		}
		cursor.close();
		return users;
	}

	public synchronized void deleteContact(String username) {
		getDatabase().delete(UserDao.TABLE_NAME, UserDao.COLUMN_NAME_ID + " = ?", new String[] { username });
	}

	public synchronized int saveMessage(InviteMessage message) {
		ContentValues values = new ContentValues();
		values.put(InviteMessgeDao.COLUMN_NAME_FROM, message.getFrom());
		values.put(InviteMessgeDao.COLUMN_NAME_FRIEND_ID, message.getFriendId());
		values.put(InviteMessgeDao.COLUMN_NAME_NICK, message.getNick());
		values.put(InviteMessgeDao.COLUMN_NAME_REASON, message.getReason());
		// Status is stored as its enum ordinal, so the order of the enum's constants must stay
		// fixed.
		values.put(InviteMessgeDao.COLUMN_NAME_STATUS, message.getStatus().ordinal());
		// Returns the new row id, or -1 when the insert fails.
		return (int) getDatabase().insert(InviteMessgeDao.TABLE_NAME, null, values);
	}

	public synchronized void updateMessage(int msgId, ContentValues values) {
		getDatabase().update(InviteMessgeDao.TABLE_NAME, values, InviteMessgeDao.COLUMN_NAME_ID + " = ?",
				new String[] { String.valueOf(msgId) });
	}

	public synchronized List<InviteMessage> getMessagesList() {
		List<InviteMessage> msgs = new ArrayList<InviteMessage>();
		Cursor cursor = getDatabase().query(InviteMessgeDao.TABLE_NAME, null, null, null, null, null,
				InviteMessgeDao.COLUMN_NAME_ID + " desc");
		while (cursor.moveToNext()) {
			InviteMessage msg = new InviteMessage();
			msg.setId(cursor.getInt(cursor.getColumnIndex(InviteMessgeDao.COLUMN_NAME_ID)));
			msg.setFrom(cursor.getString(cursor.getColumnIndex(InviteMessgeDao.COLUMN_NAME_FROM)));
			msg.setFriendId(cursor.getString(cursor.getColumnIndex(InviteMessgeDao.COLUMN_NAME_FRIEND_ID)));
			msg.setNick(cursor.getString(cursor.getColumnIndex(InviteMessgeDao.COLUMN_NAME_NICK)));
			msg.setReason(cursor.getString(cursor.getColumnIndex(InviteMessgeDao.COLUMN_NAME_REASON)));
			// The stored ordinal indexes values(); a number outside the enum throws.
			msg.setStatus(InviteMessage.InviteMesageStatus.values()[cursor.getInt(cursor.getColumnIndex(InviteMessgeDao.COLUMN_NAME_STATUS))]);
			msgs.add(msg);
		}
		cursor.close();
		return msgs;
	}

	public synchronized void deleteMessage(String from) {
		// Removes every message from that sender, not just one.
		getDatabase().delete(InviteMessgeDao.TABLE_NAME, InviteMessgeDao.COLUMN_NAME_FROM + " = ?", new String[] { from });
	}

	public synchronized void closeDB() {
		if (dbHelper != null) {
			dbHelper.close();
		}
		// Cleared so the next getDatabase call opens the file of the then-current user.
		dbHelper = null;
	}
}
