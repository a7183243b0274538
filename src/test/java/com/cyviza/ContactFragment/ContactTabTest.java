/*
 * Robolectric test of the contacts tab for user A, who has one friend, C, and a pending request
 * from B. It checks the request row's name, reason and status, the group header followed by the
 * friend row, and which screen each tap starts.
 */
package com.cyviza.ContactFragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chatuidemo.ui.MainActivity;
import com.solnofen.mszj.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * J16: the contacts tab lists the friend requests received and the friends by group, and opens the contact screens.
 */
@RunWith(RobolectricTestRunner.class)
public class ContactTabTest extends ContactTest {

	@Test
	public void tabListsRequestsAndFriendsAndOpensScreens() throws Exception {
		User a = newUser("张三", false);
		User b = newUser("李四", false);
		User c = newUser("王五", false);
		makeFriends(a, c);
		// B's request goes only through the chat service, so no friend row exists on the server.
		chatAs(b);
		EMClient.getInstance().contactManager().addContact(a.mobile, "我是李四");

		MainActivity main = contactsTab(a);
		ListView requests = (ListView) main.findViewById(R.id.list_new_friend);
		ListView friends = (ListView) main.findViewById(R.id.list_friend);
		// Two friend rows: the 好友 group made by makeFriends, then C.
		await(() -> requests.getCount() == 1 && friends.getCount() == 2);
		assertEquals("李四", text(row(requests, 0), R.id.tv_new_friend_name));
		assertEquals("我是李四", text(row(requests, 0), R.id.tv_new_friend_reason));
		assertEquals("等待验证", text(row(requests, 0), R.id.tv_new_friend_status));
		assertEquals("好友", text(row(friends, 0), R.id.textView1));
		assertEquals("王五", text(row(friends, 1), R.id.textView1));

		clickRow(main, R.id.list_new_friend, 0);
		// getNextStartedActivity takes the intent off the queue, so each check reads the intent of
		// the click just made.
		assertEquals(NewFriendApplicationActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		clickRow(main, R.id.list_friend, 1);
		// The friend row passes C's chat id, his mobile number, as "userId".
		assertEquals(c.mobile, shadowOf(main).getNextStartedActivity().getStringExtra("userId"));
		// Entries and screens are paired by index.
		int[] entries = { R.id.tv_add_friend, R.id.tv_group_chat, R.id.tv_group_manage, R.id.tv_business_company };
		Class<?>[] screens = { AddSearchActivity.class, ChooseContactActivity.class, GroupManagementActivity.class,
				BusinessCompanyActivity.class };
		for (int i = 0; i < entries.length; i++) {
			click(main, entries[i]);
			assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		}
	}
}
