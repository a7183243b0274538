/*
 * Keeps the current user's name, nick and avatar as strings in one private SharedPreferences file;
 * each setter writes immediately.
 */
package com.hyphenate.chatuidemo;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 保存在本地的用户信息
 */
public class DemoModel {

	private static final String PREF_NAME = "demo_model";
	private static final String KEY_CURRENT_USER_NAME = "current_user_name";
	private static final String KEY_CURRENT_USER_NICK = "current_user_nick";
	private static final String KEY_CURRENT_USER_AVATAR = "current_user_avatar";

	private final SharedPreferences preferences;

	public DemoModel(Context context) {
		preferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
	}

	public void setCurrentUserName(String username) {
		// commit writes synchronously before returning, so a read right after sees the new value.
		preferences.edit().putString(KEY_CURRENT_USER_NAME, username).commit();
	}

	public String getCurrentUsernName() {
		// Returns null when no name has been stored yet.
		return preferences.getString(KEY_CURRENT_USER_NAME, null);
	}

	public void setCurrentUserNick(String nick) {
		preferences.edit().putString(KEY_CURRENT_USER_NICK, nick).commit();
	}

	public void setCurrentUserAvatar(String avatar) {
		preferences.edit().putString(KEY_CURRENT_USER_AVATAR, avatar).commit();
	}
}
