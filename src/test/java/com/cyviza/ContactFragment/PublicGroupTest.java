/*
 * Tests joining another user's public group. publicGroup creates the group in the chat service as
 * its owner and records it on the server. The second user then searches for it by name, opens its
 * detail, applies and joins. The join is checked on both sides, in the server's member table and
 * in the chat service's member list, and a fresh detail screen then offers to enter the chat. The
 * second test starts the validation screen directly, once with an unknown id and once with a group
 * that is not open to joining. It expects the screen to stay open in both cases.
 */
package com.cyviza.ContactFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroupManager;
import com.hyphenate.chatuidemo.ui.MainActivity;
import com.solnofen.mszj.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/**
 * J23: another user's public group is found by name, its detail opens, joining it goes through the chat service and
 * the server, and then the detail leads into its chat.
 */
@RunWith(RobolectricTestRunner.class)
public class PublicGroupTest extends ContactTest {

	@Test
	public void findPublicGroupJoinAndChat() throws Exception {
		User a = newUser("张三", false);
		User b = newUser("李四", false);
		// Creating the group signs in to the chat service as the owner; the test then works as the
		// second user through contactsTab.
		String groupId = publicGroup(a, "闽商交流群");

		MainActivity main = contactsTab(b);
		click(main, R.id.tv_group_chat);
		ChooseContactActivity choose = (ChooseContactActivity) next(main);
		click(choose, R.id.add_open_chat);
		AddPublicGroupsActivity groups = (AddPublicGroupsActivity) next(choose);
		// Only part of the group name is typed, yet the group is still expected in the first row.
		type(groups, R.id.query, "闽商交流");
		click(groups, R.id.btn_search);
		ListView list = (ListView) groups.findViewById(R.id.list);
		await(() -> list.getCount() == 2);// the group and the footer
		assertEquals("闽商交流群", text(row(list, 0), R.id.tv_item_cityname));

		clickRow(groups, R.id.list, 0);
		// The detail intent is kept so the same screen can be started again after joining.
		Intent detailIntent = shadowOf(groups).getNextStartedActivity();
		GroupDetailActivity detail = (GroupDetailActivity) startIntent(detailIntent);
		// Name and button text are read only after the action button has become visible.
		await(() -> detail.findViewById(R.id.btn_group_action).isShown());
		assertEquals("闽商交流群", text(detail, R.id.tv_group_name));
		assertEquals(string(R.string.Apply_to_join), text(detail, R.id.btn_group_action));
		click(detail, R.id.btn_group_action);
		GroupValidationActivity validation = (GroupValidationActivity) next(detail);
		// The join tap waits until the screen's group field, read by reflection, is set, because
		// the group loads asynchronously.
		await(() -> ReflectionHelpers.getField(validation, "group") != null);
		click(validation, R.id.button1);
		awaitToast(string(R.string.Join_the_group_chat));
		// Membership is awaited on the server with status 1 and then confirmed in the chat
		// service.
		await(() -> server.table("chat_group_members").stream().anyMatch(m -> groupId.equals(m.get("group_id"))
				&& b.mobile.equals(m.get("hx_user")) && "1".equals(m.get("status"))));
		assertTrue(EMClient.getInstance().groupManager().getGroup(groupId).getMembers().contains(b.mobile));

		// A new detail screen started from the same intent reloads the group. Its button must
		// switch to entering the chat now that the user is a member.
		GroupDetailActivity member = (GroupDetailActivity) startIntent(detailIntent);
		await(() -> text(member, R.id.btn_group_action).equals(string(R.string.Enter_the_group_chat)));
		click(member, R.id.btn_group_action);
		ChatActivity chat = (ChatActivity) next(member);
		assertEquals("闽商交流群", text(chat, R.id.tv_chat_title));
	}

	@Test
	public void unknownOrClosedGroupKeepsScreenOpen() throws Exception {
		User a = newUser("张三", false);
		User b = newUser("李四", false);
		chatAs(a);
		// This group uses default options, not publicGroup's open-join style, and is never
		// recorded on the server.
		String closed = EMClient.getInstance().groupManager().createGroup("私密群", "", new String[0], "", new EMGroupManager.EMGroupOptions()).getGroupId();
		// The test continues as the second user, who belongs to neither group.
		signIn(b);
		// Id 0 matches no created group, so the tap fails at loading the group and the screen
		// stays open.
		GroupValidationActivity unknown = startWith(GroupValidationActivity.class, new Intent().putExtra("group_id", "0"));
		click(unknown, R.id.button1);
		assertEquals(string(R.string.Failed_to_get_group_chat_information), toast());
		assertFalse(unknown.isFinishing());

		GroupValidationActivity validation = startWith(GroupValidationActivity.class, new Intent().putExtra("group_id", closed));
		await(() -> ReflectionHelpers.getField(validation, "group") != null);
		click(validation, R.id.button1);
		awaitToast(string(R.string.Failed_to_join_the_group_chat));
		assertFalse(validation.isFinishing());
		// After the failed join, the progress dialog must be closed.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	/** A public group that anyone may join, made as NewGroupActivity makes it: in the chat service and on the server. */
	private static String publicGroup(User owner, String name) throws Exception {
		chatAs(owner);
		EMGroupManager.EMGroupOptions option = new EMGroupManager.EMGroupOptions();
		// The open-join style lets any user join. Recording the group with add_chat_group then
		// mirrors the two steps the new group screen takes.
		option.style = EMGroupManager.EMGroupStyle.EMGroupStylePublicOpenJoin;
		String groupId = EMClient.getInstance().groupManager().createGroup(name, "", new String[0], "", option).getGroupId();
		call("user/add_chat_group", "hx_user", owner.mobile, "group_id", groupId, "group_name", name, "group_type", "3", "group_intro", "");
		return groupId;
	}
}
