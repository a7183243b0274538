/*
 * Robolectric test of two friends chatting from their contacts tabs, then one deleting the other
 * from the chat's settings. A second part reopens a settings screen for the deleted friend and
 * expects the server to refuse the delete. openChat signs a user in, opens the contacts tab and
 * taps the friend row to reach ChatActivity.
 */
package com.cyviza.ContactFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chatuidemo.DemoHelper;
import com.hyphenate.chatuidemo.ui.MainActivity;
import com.solnofen.mszj.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/**
 * J24: two friends chat from their contacts tabs; the chat's settings show the friend and delete him on the server,
 * in the chat service and locally.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatTest extends ContactTest {

	@Test
	public void friendsChatThenOneDeletesTheOther() throws Exception {
		User a = newUser("张三", false);
		User b = newUser("李四", false);
		// Friends on the server and in the chat service, with no certification needed.
		makeFriends(a, b);
		ChatActivity chatA = openChat(a, "李四");
		type(chatA, R.id.et_chat_message, "你好");
		click(chatA, R.id.btn_chat_send);
		// The input box is cleared after sending.
		assertEquals("", text(chatA, R.id.et_chat_message));
		assertEquals("你好", text(row((ListView) chatA.findViewById(R.id.list_chat), 0), R.id.tv_chat_content));

		// Opening the chat as B signs A out; A's message appears as B's first row, sent from A's
		// mobile number.
		ChatActivity chatB = openChat(b, "张三");
		ListView messages = (ListView) chatB.findViewById(R.id.list_chat);
		assertEquals(a.mobile, text(row(messages, 0), R.id.tv_chat_from));
		assertEquals("你好", text(row(messages, 0), R.id.tv_chat_content));

		click(chatB, R.id.img_chat_setting);
		ChatSettingActivity setting = (ChatSettingActivity) next(chatB);
		await(() -> text(setting, R.id.textView5).equals("张三"));
		assertEquals(a.mobile, text(setting, R.id.tv_phone));
		click(setting, R.id.delete_friend);
		// The settings screen closes only once the delete has finished.
		await(setting::isFinishing);
		// B's row to A is gone on the server.
		assertFalse(server.table("friends").stream().anyMatch(f -> b.userId.equals(f.get("user_id")) && a.userId.equals(f.get("friend_id"))));
		assertFalse(EMClient.getInstance().contactManager().getAllContactsFromServer().contains(a.mobile));
		// The local contact list has no entries left.
		assertTrue(DemoHelper.getInstance().getContactList().isEmpty());

		// A's settings for B, left before B's card comes, then a delete the server refuses
		signIn(a);
		// A copy of the settings intent, now pointing at B's server id and chat id.
		Intent intent = new Intent(setting.getIntent()).putExtra("friend_id", b.userId).putExtra("hx_id", b.mobile);
		// Created, then finished and destroyed at once, so B's details arrive only after the
		// screen is gone. The wait on the arg0 log line naming 李四 confirms they arrived.
		ActivityController<ChatSettingActivity> left = Robolectric.buildActivity(ChatSettingActivity.class, intent).create();
		left.get().finish();
		left.destroy();
		await(() -> ShadowLog.getLogsForTag("arg0").stream().anyMatch(log -> log.msg.contains("李四")));
		// A fresh screen for the same stale friendship.
		ChatSettingActivity stale = startWith(ChatSettingActivity.class, intent);
		click(stale, R.id.delete_friend);
		// The toast joins the Delete_failed string with the server's reason.
		awaitToast(string(R.string.Delete_failed) + "对方不是您的好友");
		// A refused delete leaves the screen open.
		assertFalse(stale.isFinishing());
	}

	/** The user's contacts tab, then the friend's row: the chat with him. */
	private static ChatActivity openChat(User user, String friend) {
		MainActivity main = contactsTab(user);
		ListView friends = (ListView) main.findViewById(R.id.list_friend);
		// Two rows: the group header, then the one friend, which is row 1.
		await(() -> friends.getCount() == 2);
		clickRow(main, R.id.list_friend, 1);
		ChatActivity chat = (ChatActivity) next(main);
		assertEquals(friend, text(chat, R.id.tv_chat_title));
		return chat;
	}
}
