// Stand-in for the chat SDK's EMClient: in-process, state kept in memory for the whole JVM.
// It signs in any non-empty user name and password (the app server hands them out) and calls the
// callback on the calling thread. One user is signed in at a time; signing in again switches user,
// so two users signed in one after the other in one run share contacts, invitations, groups and messages.
// The sign-in is kept in the app's own data (SharedPreferences of the context given to init), as on a
// device: it outlives the activities and ends with the app's data.
//
// What the app's own classes use:
//   contactManager().addContact(user, reason)      sends an invitation to user;
//   contactManager().getInvitations()               invitations to the signed-in user: requester -> reason;
//   contactManager().acceptInvitation(requester)    both become contacts; getAllContactsFromServer() lists them;
//   groupManager().createGroup/getGroup/getGroupFromServer/joinGroup/applyJoinToGroup/getPublicGroupsFromServer;
//   chatManager().getConversation(id).getAllMessages(), and
//   chatManager().sendMessage(EMMessage.createTxtSendMessage(text, to)) (setChatType(GroupChat) for a group id).
package com.hyphenate.chat;

import android.content.Context;
import android.content.SharedPreferences;

import com.hyphenate.EMCallBack;
import com.hyphenate.exceptions.HyphenateException;

public class EMClient {

	private static final EMClient INSTANCE = new EMClient();

	private final EMGroupManager groupManager = new EMGroupManager();
	private final EMChatManager chatManager = new EMChatManager();
	private final EMContactManager contactManager = new EMContactManager();
	private volatile String currentUser;
	private SharedPreferences session;

	private EMClient() {
	}

	public static EMClient getInstance() {
		return INSTANCE;
	}

	/** Reads back the sign-in kept in the app's data. */
	public void init(Context context, EMOptions options) {
		session = context.getSharedPreferences("em_session", Context.MODE_PRIVATE);
		currentUser = session.getString("user", null);
	}

	/** True while a user is signed in. */
	public boolean isLoggedInBefore() {
		return currentUser != null;
	}

	public void login(String user, String password, EMCallBack callback) {
		if (user == null || user.isEmpty() || password == null || password.isEmpty()) {
			callback.onError(1, "user name or password is empty");
			return;
		}
		currentUser = user;
		session.edit().putString("user", user).commit();
		callback.onSuccess();
	}

	/** Signs the current user out; returns 0. */
	public int logout(boolean unbindDeviceToken) {
		currentUser = null;
		session.edit().remove("user").commit();
		return 0;
	}

	/** The signed-in user name, or null when nobody is signed in. */
	public String getCurrentUser() {
		return currentUser;
	}

	/** Nick names are not kept (nothing reads them); true when someone is signed in. */
	public boolean updateCurrentUserNick(String nick) {
		return currentUser != null;
	}

	public EMGroupManager groupManager() {
		return groupManager;
	}

	public EMChatManager chatManager() {
		return chatManager;
	}

	public EMContactManager contactManager() {
		return contactManager;
	}

	String requireUser() throws HyphenateException {
		String user = currentUser;
		if (user == null) {
			throw new HyphenateException("not signed in");
		}
		return user;
	}
}
