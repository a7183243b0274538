/*
 * Checks the friend request screen that is reached from a profile. requestScreen walks the UI from
 * the contacts tab through search and profile to that screen. chooseGroup completes the group
 * picker round trip by hand. The main test first sends with the server unreachable and expects the
 * failure toast and a closed progress dialog. It then sends again and checks the friends table and
 * the invitation the chat service holds for the receiver. The refusal test checks, in order, a
 * missing group, an existing friend and a request to oneself.
 */
package com.cyviza.ContactFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chatuidemo.DemoHelper;
import com.hyphenate.chatuidemo.ui.MainActivity;
import com.solnofen.mszj.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

/**
 * J19: a friend request goes from the profile, with a chosen group and a message, to the server and the chat service;
 * one's own account, no group and an existing friend are refused.
 */
@RunWith(RobolectricTestRunner.class)
public class FriendRequestTest extends ContactTest {

	@Test
	public void requestIsSentIntoChosenGroup() throws Exception {
		User a = newUser("张三", false);
		User b = newUser("李四", true);
		// The group exists on the server before the screen opens. The tv_grouping check after
		// chooseGroup confirms that the picker's first row is this group.
		call("user/add_group", "user_id", a.userId, "group_name", "同事");
		IDValidationActivity validation = requestScreen(a, b);
		assertEquals("李四", text(validation, R.id.tv_title));
		assertEquals(b.mobile, text(validation, R.id.textView3));

		chooseGroup(validation);
		assertEquals("同事", text(validation, R.id.tv_grouping));
		type(validation, R.id.tv_application_send, "我是张三");
		// Sending to the unreachable port must show the failure toast and leave no progress dialog
		// open. The finally block restores the server before the real send.
		System.setProperty("mszj.server", "http://127.0.0.1:1");
		try {
			click(validation, R.id.btn_send_application);
			awaitToast(string(R.string.Request_add_buddy_failure));
			assertFalse(ShadowDialog.getLatestDialog().isShowing());
		} finally {
			startServer();
		}
		click(validation, R.id.btn_send_application);
		awaitToast(string(R.string.send_successful));
		// The friends row must link both ids and carry a group id, showing that the chosen group
		// travelled with the request.
		assertTrue(server.table("friends").stream().anyMatch(f -> a.userId.equals(f.get("user_id"))
				&& b.userId.equals(f.get("friend_id")) && f.get("group_id") != null));
		// Signing in to the chat service as the receiver exposes his pending invitations, keyed by
		// the sender's mobile and holding the typed message.
		chatAs(b);
		Map<String, String> invitations = EMClient.getInstance().contactManager().getInvitations();
		assertEquals("我是张三", invitations.get(a.mobile));
	}

	@Test
	public void selfNoGroupAndFriendAreRefused() throws Exception {
		User a = newUser("张三", true);
		User b = newUser("李四", true);
		makeFriends(a, b);
		IDValidationActivity validation = requestScreen(a, b);
		// The wait ensures that the local contact list already knows the friend, so the second
		// send meets the existing-friend check.
		await(() -> DemoHelper.getInstance().getContactList().containsKey(b.mobile));
		click(validation, R.id.btn_send_application);
		// With no group chosen, the send stops at a toast before any friend check runs.
		assertEquals("请选择分组", toast());
		chooseGroup(validation);
		click(validation, R.id.btn_send_application);
		assertEquals(string(R.string.This_user_is_already_your_friend), alert());

		// The screen is started directly with the sender's own ids as extras, skipping the search
		// path, to reach the self check.
		Intent own = new Intent(validation, IDValidationActivity.class).putExtra("hxUser_id", a.mobile)
				.putExtra("friend_id", a.userId).putExtra("userName", "张三").putExtra("sex", "1");
		IDValidationActivity self = startWith(IDValidationActivity.class, own);
		click(self, R.id.btn_send_application);
		assertEquals(string(R.string.not_add_myself), alert());
	}

	/** A's way to B's friend request screen: contacts tab, add friend, search, profile, add. */
	private static IDValidationActivity requestScreen(User a, User b) {
		MainActivity main = contactsTab(a);
		ListView friends = (ListView) main.findViewById(R.id.list_friend);
		// A non-empty friend list shows the contacts tab has loaded before the test navigates
		// away.
		await(() -> friends.getCount() > 0);
		click(main, R.id.tv_add_friend);
		AddSearchActivity search = (AddSearchActivity) next(main);
		type(search, R.id.editText1, b.mobile);
		click(search, R.id.relativeLayout1);
		// A full mobile number must match exactly one user.
		await(() -> ((ListView) search.findViewById(R.id.search_listview)).getCount() == 1);
		clickRow(search, R.id.search_listview, 0);
		PersonalDetailActivity detail = (PersonalDetailActivity) next(search);
		await(() -> text(detail, R.id.textView5).equals(b.name));
		click(detail, R.id.btn_choose);
		return (IDValidationActivity) next(detail);
	}

	/** Opens the group picker, picks its first group and hands the result back. */
	private static void chooseGroup(IDValidationActivity validation) {
		click(validation, R.id.rl_next_page);
		// The picker was started for a result. Its intent is replayed into a real
		// ChooseGroupActivity, and that screen's result code and data are fed back with
		// receiveResult, because Robolectric does not pass results between activities by itself.
		ShadowActivity.IntentForResult request = shadowOf(validation).getNextStartedActivityForResult();
		ChooseGroupActivity choose = startWith(ChooseGroupActivity.class, request.intent);
		clickRow(choose, R.id.listview_choose_group, 0);
		// Tapping a row must finish the picker; its result is read only after that.
		assertTrue(choose.isFinishing());
		shadowOf(validation).receiveResult(request.intent, shadowOf(choose).getResultCode(), shadowOf(choose).getResultIntent());
	}
}
