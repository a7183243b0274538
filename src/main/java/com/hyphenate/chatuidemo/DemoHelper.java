/*
 * Single process-wide holder that init wires to a Context. init creates the preferences-backed
 * DemoModel and the profile manager and initialises the chat client, after which this object
 * answers login, user name and contact queries. Methods using demoModel or appContext need init to
 * have run first.
 */
package com.hyphenate.chatuidemo;

import android.content.Context;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMOptions;
import com.hyphenate.chatuidemo.db.UserDao;

import java.util.Map;

/**
 * 应用的全局状态：登录状态、当前用户和用户资料
 */
public class DemoHelper {

	private static DemoHelper instance;
	private DemoModel demoModel;
	private UserProfileManager userProManager;
	private Context appContext;

	public synchronized static DemoHelper getInstance() {
		if (instance == null) {
			instance = new DemoHelper();
		}
		return instance;
	}

	public void init(Context context) {
		appContext = context;
		demoModel = new DemoModel(context);
		userProManager = new UserProfileManager();
		EMClient.getInstance().init(context, new EMOptions());
	}

	/**
	 * 是否已登录过（聊天服务器）
	 */
	public boolean isLoggedIn() {
		// Delegates to the chat client, so the result reflects that client's saved login state.
		return EMClient.getInstance().isLoggedInBefore();
	}

	public void setCurrentUserName(String username) {
		demoModel.setCurrentUserName(username);
	}

	public String getCurrentUsernName() {
		return demoModel.getCurrentUsernName();
	}

	/**
	 * 当前用户的好友（本地库，以环信用户名为键）
	 */
	public Map<String, String> getContactList() {
		// A new UserDao is made on each call from the stored context.
		return new UserDao(appContext).getContactList();
	}

	public UserProfileManager getUserProfileManager() {
		return userProManager;
	}

	/**
	 * 当前用户的昵称和头像
	 */
	public class UserProfileManager {

		/**
		 * Updates both the in-memory static nick and the stored one, keeping them in step.
		 */
		public void updateCurrentUserNickName(String nickName) {
			DemoApplication.currentUserNick = nickName;
			demoModel.setCurrentUserNick(nickName);
		}

		public void setCurrentUserAvatar(String avatar) {
			demoModel.setCurrentUserAvatar(avatar);
		}
	}
}
