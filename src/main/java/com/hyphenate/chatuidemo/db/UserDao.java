/*
 * Forwards contact-list reads and writes to the DemoDBManager singleton; the table and key-column
 * names are public so code in other packages can refer to the same table.
 */
package com.hyphenate.chatuidemo.db;

import android.content.Context;

import java.util.List;
import java.util.Map;

/**
 * 本地好友表（环信用户名）
 */
public class UserDao {

	public static final String TABLE_NAME = "uers";
	public static final String COLUMN_NAME_ID = "username";

	public UserDao(Context context) {
	}

	/**
	 * 用服务器的好友列表替换本地好友
	 */
	public void saveContactList(List<String> contactList) {
		DemoDBManager.getInstance().saveContactList(contactList);
	}

	/**
	 * 本地好友，以环信用户名为键
	 */
	public Map<String, String> getContactList() {
		return DemoDBManager.getInstance().getContactList();
	}

	/**
	 * Removes one contact, keyed by the chat user name.
	 */
	public void deleteContact(String username) {
		DemoDBManager.getInstance().deleteContact(username);
	}
}
