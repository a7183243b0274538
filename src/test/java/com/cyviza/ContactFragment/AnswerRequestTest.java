/*
 * Robolectric tests of answering a friend request. Each test registers two users, has A send B a
 * request through the request helper, opens that request from B's contacts tab with openRequest,
 * then acts on it. Results are checked in three places: the server's friends table, the chat
 * service's contact list, and the request screen started again from the same intent, which shows
 * the state was stored and not only displayed.
 */
package com.cyviza.ContactFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chatuidemo.ui.MainActivity;
import com.solnofen.mszj.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * J20: the addressee sees the request in his contacts tab and agrees into one of his groups (both become friends),
 * or ignores it.
 */
@RunWith(RobolectricTestRunner.class)
public class AnswerRequestTest extends ContactTest {

	@Test
	public void agreeIntoGroupMakesFriends() throws Exception {
		User a = newUser("张三", true);
		User b = newUser("李四", true);
		request(a, b);
		// B's only group, so openRequest waits for one row in the friend list.
		call("user/add_group", "user_id", b.userId, "group_name", "同乡");
		NewFriendApplicationActivity application = openRequest(b, 1);
		assertEquals("我是张三", text(application, R.id.tv_message));

		// button2 opens a popup listing B's groups.
		click(application, R.id.button2);
		ListView groups = (ListView) popup().getContentView().findViewById(R.id.listview_newfriend);
		assertEquals("同乡", text(row(groups, 0), R.id.tv_item_cityname));
		groups.performItemClick(row(groups, 0), 0, 0);
		// The agreement completes asynchronously, so the test polls for the new label.
		await(() -> text(application, R.id.button2).equals("已同意"));
		assertFalse(application.findViewById(R.id.button1).isEnabled());
		// Exactly 2 rows: A's row to B, made by the request, and B's row to A, made by the
		// agreement.
		assertEquals(2, server.table("friends").stream().filter(f -> a.userId.equals(f.get("user_id")) && b.userId.equals(f.get("friend_id"))
				|| b.userId.equals(f.get("user_id")) && a.userId.equals(f.get("friend_id"))).count());
		// contactsTab signed B in, so this is B's contact list in the chat service.
		assertTrue(EMClient.getInstance().contactManager().getAllContactsFromServer().contains(a.mobile));

		NewFriendApplicationActivity again = (NewFriendApplicationActivity) startIntent(application.getIntent());
		assertEquals("已同意", text(again, R.id.button2));
	}

	@Test
	public void ignoreKeepsRequestIgnored() throws Exception {
		User a = newUser("张三", true);
		User b = newUser("李四", true);
		request(a, b);
		// B has no groups here, so the friend list is expected to be empty.
		NewFriendApplicationActivity application = openRequest(b, 0);
		click(application, R.id.button1);
		// After ignoring, the ignored-state bar replaces the buttons.
		assertTrue(application.findViewById(R.id.ll_btn_ignore).isShown());

		NewFriendApplicationActivity again = (NewFriendApplicationActivity) startIntent(application.getIntent());
		assertTrue(again.findViewById(R.id.ll_btn_ignore).isShown());
		assertFalse(again.findViewById(R.id.ll_btn).isShown());
		assertFalse(EMClient.getInstance().contactManager().getAllContactsFromServer().contains(a.mobile));
	}

	@Test
	public void refusedAgreeLeavesRequestOpen() throws Exception {
		User a = newUser("张三", true);
		User b = newUser("李四", true);
		request(a, b);
		// The group id is kept so the group can be deleted once the screen has loaded.
		String group = new JSONObject(call("user/add_group", "user_id", b.userId, "group_name", "同乡")).getJSONObject("data").getString("group_id");
		NewFriendApplicationActivity application = openRequest(b, 1);
		// Deleted after the request screen loaded, so the popup still offers the group while the
		// server no longer has it.
		call("user/delete_group", "user_id", b.userId, "group_id", group);
		click(application, R.id.button2);
		ListView groups = (ListView) popup().getContentView().findViewById(R.id.listview_newfriend);
		groups.performItemClick(row(groups, 0), 0, 0);
		// The server's refusal reaches the user as a toast.
		awaitToast("分组不存在");
		NewFriendApplicationActivity again = (NewFriendApplicationActivity) startIntent(application.getIntent());
		// The failed agreement is not stored, so the reopened request can still be agreed.
		assertTrue(again.findViewById(R.id.button2).isEnabled());
		assertFalse(EMClient.getInstance().contactManager().getAllContactsFromServer().contains(a.mobile));
	}

	/** A's request to B as IDValidationActivity sends it: on the server into A's group, and through the chat service. */
	private static void request(User a, User b) throws Exception {
		// The request is filed under a group of A's on the server before the chat-service
		// invitation is sent.
		String group = new JSONObject(call("user/add_group", "user_id", a.userId, "group_name", "好友")).getJSONObject("data").getString("group_id");
		call("user/add_friend", "user_id", a.userId, "friend_id", b.userId, "friend_group_id", group);
		chatAs(a);
		// The reason text is what B sees on the request screen.
		EMClient.getInstance().contactManager().addContact(b.mobile, "我是张三");
	}

	/** B's contacts tab lists A's request (and B's groups); tapping it opens the request with A's details. */
	private static NewFriendApplicationActivity openRequest(User b, int groups) {
		// Signing B in also signs A out of the chat service.
		MainActivity main = contactsTab(b);
		ListView requests = (ListView) main.findViewById(R.id.list_new_friend);
		ListView friends = (ListView) main.findViewById(R.id.list_friend);
		// Both lists load asynchronously, so the test waits for both counts together.
		await(() -> requests.getCount() == 1 && friends.getCount() == groups);
		assertEquals("张三", text(row(requests, 0), R.id.tv_new_friend_name));
		clickRow(main, R.id.list_new_friend, 0);
		// The click only records the intent; the test then starts that activity itself.
		Intent intent = shadowOf(main).getNextStartedActivity();
		NewFriendApplicationActivity application = (NewFriendApplicationActivity) startIntent(intent);
		// Waits until A's details have loaded.
		await(() -> text(application, R.id.textView5).equals("张三"));
		return application;
	}
}
