/*
 * Covers making a group chat from the contacts tab. chooseContacts opens the friend picker, a
 * friend is checked in the expandable list, and the new group screen saves the group and then
 * starts its chat. The first test checks the chat intent, the server's chat_groups row, the chat
 * service's member list and a sent message. The second checks the search link and the empty name
 * refusal. The third runs with the server unreachable, then with one answering every request with
 * an error. startServer in finally puts the normal server back.
 */
package com.cyviza.ContactFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chatuidemo.ui.MainActivity;
import com.solnofen.mszj.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/**
 * J22: friends picked by group make a new group chat in the chat service and on the server, which opens its chat;
 * an empty group name is refused, and a group the server did not save is said.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupChatTest extends ContactTest {

	@Test
	public void pickedFriendsMakeGroupChat() throws Exception {
		User a = newUser("张三", false);
		User b = newUser("李四", false);
		makeFriends(a, b);
		ChooseContactActivity choose = chooseContacts(a);
		ExpandableListView list = (ExpandableListView) choose.findViewById(R.id.expandable_newgroupchat);
		// Before expanding, only group headers are counted. One header gives a count of 1, and
		// clicking it places its first child at position 1.
		await(() -> list.getCount() == 1);
		assertEquals("好友", text(row(list, 0), R.id.textView1));
		clickRow(choose, R.id.expandable_newgroupchat, 0);
		assertEquals("李四", text(row(list, 1), R.id.textView1));
		((CheckBox) row(list, 1).findViewById(R.id.checkBox1)).performClick();
		// The confirm button counts the checked friends, so one check gives 确定(1).
		assertEquals("确定(1)", text(choose, R.id.btn_qunliao_white));

		click(choose, R.id.btn_qunliao_white);
		NewGroupActivity newGroup = (NewGroupActivity) next(choose);
		type(newGroup, R.id.edit_group_name, "闽商群");
		type(newGroup, R.id.edit_group_introduction, "老乡交流");
		// After the cb_public click, the second description must read the owner-approval string.
		click(newGroup, R.id.cb_public);
		assertEquals(string(R.string.join_need_owner_approval), text(newGroup, R.id.second_desc));
		click(newGroup, R.id.tv_save_new_group);
		// Saving is asynchronous. The wait ends when the screen is finishing and the next started
		// activity is the chat. peek leaves the intent in place for getNextStartedActivity.
		await(() -> newGroup.isFinishing() && shadowOf(newGroup).peekNextStartedActivity().getComponent()
				.getClassName().equals(ChatActivity.class.getName()));
		Intent chatIntent = shadowOf(newGroup).getNextStartedActivity();
		// The intent carries chatType 2 and the new group id under userId, and that id is used to
		// look up the server row.
		assertEquals(2, chatIntent.getIntExtra("chatType", 0));
		String groupId = chatIntent.getStringExtra("userId");
		// findFirst().get() throws if the server saved no row with that id, which fails the test.
		Map<String, Object> row = server.table("chat_groups").stream().filter(g -> groupId.equals(g.get("group_id"))).findFirst().get();
		assertEquals("闽商群", row.get("group_name"));
		assertEquals("3", row.get("group_type"));
		// owener_id is the key as the server stores it, and it holds the owner's mobile, not his
		// user id.
		assertEquals(a.mobile, row.get("owener_id"));
		assertTrue(EMClient.getInstance().groupManager().getGroup(groupId).getMembers().contains(b.mobile));

		// The recorded intent is started as is, so the chat opens with exactly the extras checked
		// above.
		ChatActivity chat = (ChatActivity) startIntent(chatIntent);
		assertEquals("闽商群", text(chat, R.id.tv_chat_title));
		type(chat, R.id.et_chat_message, "大家好");
		click(chat, R.id.btn_chat_send);
		ListView messages = (ListView) chat.findViewById(R.id.list_chat);
		assertEquals("大家好", text(row(messages, 0), R.id.tv_chat_content));
	}

	@Test
	public void emptyGroupNameIsRefused() throws Exception {
		User a = newUser("张三", false);
		ChooseContactActivity choose = chooseContacts(a);
		click(choose, R.id.rl_suosou);
		// Only the intent started by rl_suosou is checked; the search screen is not opened.
		assertEquals(SearchContactActivity.class.getName(), shadowOf(choose).getNextStartedActivity().getComponent().getClassName());
		click(choose, R.id.group_setting);
		NewGroupActivity newGroup = (NewGroupActivity) next(choose);
		// Saving without a name shows the refusal as an alert and goes no further.
		click(newGroup, R.id.tv_save_new_group);
		assertEquals(string(R.string.Group_name_cannot_be_empty), alert());
	}

	@Test
	public void serverDownLeavesListEmptyAndSaysGroupNotSaved() throws Exception {
		User a = newUser("张三", false);
		MainActivity main = contactsTab(a);
		click(main, R.id.tv_group_chat);
		// The property is set after the tap but before next creates the picker, so the picker's
		// contact load fails and it logs under the choose tag.
		System.setProperty("mszj.server", "http://127.0.0.1:1");
		try {
			ChooseContactActivity choose = (ChooseContactActivity) next(main);
			await(() -> !ShadowLog.getLogsForTag("choose").isEmpty());
			click(choose, R.id.group_setting);
			NewGroupActivity newGroup = (NewGroupActivity) next(choose);
			type(newGroup, R.id.edit_group_name, "闽商群");
			click(newGroup, R.id.tv_save_new_group);
			awaitToast(string(R.string.Failed_to_create_groups));

			// Clearing toasts keeps the second awaitToast from matching the first failure.
			ShadowToast.reset();
			click(choose, R.id.group_setting);
			NewGroupActivity refused = (NewGroupActivity) next(choose);
			type(refused, R.id.edit_group_name, "闽商群");
			// From here on, every request gets a code 500 answer. Clearing the started activities
			// first makes the final null check cover this save only.
			answerEveryRequestWith("{\"code\":500,\"data\":\"服务器错误\"}");
			shadowOf(refused).clearNextStartedActivities();
			click(refused, R.id.tv_save_new_group);
			awaitToast(string(R.string.Failed_to_create_groups));
			// A save the server refused must start no chat screen.
			assertNull(shadowOf(refused).peekNextStartedActivity());
		} finally {
			startServer();
		}
	}

	private static ChooseContactActivity chooseContacts(User user) {
		MainActivity main = contactsTab(user);
		click(main, R.id.tv_group_chat);
		return (ChooseContactActivity) next(main);
	}
}
