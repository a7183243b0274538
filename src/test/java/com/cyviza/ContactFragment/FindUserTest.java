/*
 * Exercises the add-friend search: typing a phone number echoes it, tapping search fills the
 * result list from the server, and tapping the result opens the profile. A second search reuses
 * the same list for an uncertified user. Two more tests cover an unreachable server, one's own
 * number and an unknown number. The server is switched through the mszj.server system property and
 * restored with startServer in a finally block.
 */
package com.cyviza.ContactFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.widget.ImageView;
import android.widget.ListView;

import com.hyphenate.chatuidemo.ui.MainActivity;
import com.solnofen.mszj.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * J17: find a user by phone number and open his profile; one's own number is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class FindUserTest extends ContactTest {

	@Test
	public void searchByPhoneOpensProfile() throws Exception {
		User a = newUser("张三", false);
		User b = newUser("李四", true);
		MainActivity main = contactsTab(a);
		click(main, R.id.tv_add_friend);
		AddSearchActivity search = (AddSearchActivity) next(main);
		// tv_show echoes the typed text before any search is made, so it is checked right after
		// typing.
		type(search, R.id.editText1, b.mobile);
		assertEquals(b.mobile, text(search, R.id.tv_show));
		click(search, R.id.relativeLayout1);
		ListView results = (ListView) search.findViewById(R.id.search_listview);
		// Results arrive asynchronously; the wait ends only when exactly one row is listed.
		await(() -> results.getCount() == 1);
		assertEquals("李四", text(row(results, 0), R.id.textView1));

		clickRow(search, R.id.search_listview, 0);
		PersonalDetailActivity detail = (PersonalDetailActivity) next(search);
		await(() -> text(detail, R.id.textView5).equals("李四"));
		assertEquals(b.mobile, text(detail, R.id.tv_phone));
		// The second user was created certified, so the first row of his profile's list is
		// expected to carry a chamber and a role.
		assertEquals("深圳市福建商会-会员", text(row((ListView) detail.findViewById(R.id.listView1), 0), R.id.tv_detail_position));

		// an uncertified user with two chambers: one row, and the reused row loses the certified badge
		User c = newUser("王五", false);
		// The profile is completed through the server before the search, so the search result
		// already holds both comma-separated chambers.
		call("user/complete_info", "user_id", c.userId, "user_name", "王五", "commerce", "甲商会,乙商会");
		type(search, R.id.editText1, c.mobile);
		click(search, R.id.relativeLayout1);
		// The count was already 1 from the first search, so the wait watches the row text, which
		// only changes once the new result is bound.
		await(() -> text(row(results, 0), R.id.textView1).equals("王五"));
		assertEquals(1, results.getCount());
		assertNull(((ImageView) row(results, 0).findViewById(R.id.imageView2)).getDrawable());
	}

	@Test
	public void serverDownDoesNotCrash() throws Exception {
		User a = newUser("张三", false);
		MainActivity main = contactsTab(a);
		click(main, R.id.tv_add_friend);
		AddSearchActivity search = (AddSearchActivity) next(main);
		type(search, R.id.editText1, "13500000000");
		// Port 1 on the loopback address refuses the connection. The test passes once the app logs
		// under the JSONException tag without the test crashing.
		System.setProperty("mszj.server", "http://127.0.0.1:1");
		try {
			click(search, R.id.relativeLayout1);
			await(() -> !ShadowLog.getLogsForTag("JSONException").isEmpty());
		} finally {
			// Restoring the server in finally keeps later tests working even if the wait times
			// out.
			startServer();
		}
	}

	@Test
	public void ownNumberIsRefusedAndUnknownNumberNotFound() throws Exception {
		User a = newUser("张三", false);
		MainActivity main = contactsTab(a);
		click(main, R.id.tv_add_friend);
		AddSearchActivity search = (AddSearchActivity) next(main);
		type(search, R.id.editText1, a.mobile);
		click(search, R.id.relativeLayout1);
		// The own-number refusal comes without waiting for a server answer, and neither the result
		// view nor the empty view is shown.
		assertEquals("不能搜索自己的账号", toast());
		assertFalse(search.findViewById(R.id.ll_search_result).isShown());
		assertFalse(search.findViewById(R.id.rl_null_search).isShown());

		type(search, R.id.editText1, "13500000000");
		click(search, R.id.relativeLayout1);
		// The empty view appears only after the server answers, hence the wait. tv_input then
		// echoes the searched number.
		await(() -> search.findViewById(R.id.rl_null_search).isShown());
		assertEquals("没有找到该用户", toast());
		assertEquals("13500000000", text(search, R.id.tv_input));
	}
}
