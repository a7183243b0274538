/*
 * Tests the user's basket, charity and message screens opened from the me tab. Each test registers
 * a user, then creates records on the server with upload and api as other clients would. Some
 * records are the user's own and some are posted by users 1 and 2 and then bid on, supported or
 * donated to. It then opens the row and checks the header counts, the row texts and the screen a
 * tapped row opens. Titles carry the phone number so that row finds this run's records among those
 * of earlier tests.
 */
package com.cyviza.SettingsFragment;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import com.cyviza.InformationFragment.CharityDetailActivity;
import com.solnofen.mszj.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * J30 my baskets, J31 my charity, J32 my messages: lists of what the user did and what happened to it.
 */
@RunWith(RobolectricTestRunner.class)
public class MyListsTest extends MeTest {

	private static ListView page(Activity screen, int list) {
		return (ListView) screen.findViewById(list);
	}

	/**
	 * Posts a charity with a picture, then looks its id up in the server's charities table by
	 * title, so the title must be unique.
	 */
	private String postCharity(String user, String title) throws Exception {
		upload("api/charity/add_charity", "charity_image", "user_id", user, "id_card", "350102198001010011",
				"target_price", "1000", "deadline", "30", "title", title, "content", "为困难家庭送温暖");
		return (String) row("charities", "title", title).get("charity_id");
	}

	@Test
	public void myBasketsPostedAndTaken() throws Exception {
		register();
		upload("api/basket/add_basket", "basket_image", "user_id", userId, "basket_price", "300", "title", "求购茶叶" + phone,
				"content", "需要一批乌龙茶", "deadline", "5");
		// Posted by user 1 rather than the tested user, so that the tested user can bid on it.
		upload("api/basket/add_basket", "basket_image", "user_id", "1", "basket_price", "900", "title", "找翻译" + phone,
				"content", "英文合同翻译", "deadline", "5");
		// Only a bid on this one, so it counts as taken but not won.
		api("Api/basket/gt_bid", "user_id", userId, "basket_id", (String) row("baskets", "title", "找翻译" + phone).get("basket_id"),
				"comment", "我来");
		upload("api/basket/add_basket", "basket_image", "user_id", "1", "basket_price", "50", "title", "修电脑" + phone,
				"content", "笔记本开不了机", "deadline", "5");
		String won = (String) row("baskets", "title", "修电脑" + phone).get("basket_id");
		api("Api/basket/gt_bid", "user_id", userId, "basket_id", won, "comment", "我会修");
		// A bid followed by win_bid makes this the won basket: two taken, one success, as the
		// counters below expect.
		api("Api/basket/win_bid", "user_id", userId, "basket_id", won);
		Activity baskets = open(R.id.rl_my_tilanzi);

		// The header is awaited until it shows two taken baskets, and the counters are read only
		// after that.
		await(() -> text(baskets, R.id.tv_my_get_count).equals("我的接单(2)"));
		assertText("我发布的提篮子(1)", baskets, R.id.tv_my_basket);
		assertText("2", baskets, R.id.tv_get_count);
		assertText("1", baskets, R.id.tv_success_count);
		assertText("0", baskets, R.id.tv_complain_count);
		ListView posted = page(baskets, R.id.listview_my_message);
		assertEquals("求购茶叶" + phone, rowText(posted, 0, R.id.hot_basket_content));
		assertEquals("300", rowText(posted, 0, R.id.hot_basket_price));
		// The user's own posted basket shows the deadline label, unlike the taken basket checked
		// below.
		assertEquals("截止:", rowText(posted, 0, R.id.hot_basket_close_tag));
		ListView taken = page(baskets, R.id.listview_my_certify);
		// The taken list fills on its own, so its two rows are awaited separately.
		await(() -> taken.getAdapter().getCount() == 2);
		View wonRow = taken.getAdapter().getView(0, null, taken);
		assertEquals(View.VISIBLE, wonRow.findViewById(R.id.order_win_bid).getVisibility());
		// Passing the won row as the recycled view checks that the adapter resets the deadline
		// label and the win badge, not only the text; a stale VISIBLE badge would fail.
		View reused = taken.getAdapter().getView(1, wonRow, taken);
		assertEquals("找翻译" + phone, text(reused, R.id.hot_basket_content));
		assertEquals("", text(reused, R.id.hot_basket_close_tag));
		assertEquals(View.GONE, reused.findViewById(R.id.order_win_bid).getVisibility());
		// The name shown is the one the server holds for user 1, the basket's poster.
		assertEquals("陈建华", rowText(taken, 1, R.id.hot_basket_name));
	}

	@Test
	public void myCharityPublishedAndSupported() throws Exception {
		register();
		postCharity(userId, "助学" + phone);
		// User 2's charity is the only one the tested user supports, with 20.
		String other = postCharity("2", "助老" + phone);
		api("Api/charity/support_charity", "user_id", userId, "charity_id", other, "support_price", "20", "comment", "加油");
		Activity charity = open(R.id.rl_my_gongyi);

		// Both headers are awaited before the counters are read.
		await(() -> text(charity, R.id.tv_my_get_count).equals("我参与的公益(1)"));
		await(() -> text(charity, R.id.tv_my_basket).equals("我发起的公益(1)"));
		assertText("¥0", charity, R.id.tv_charity_sum);
		assertText("1", charity, R.id.tv_charity_count);
		assertText("1", charity, R.id.tv_take_charity);
		ListView taken = page(charity, R.id.listview_my_certify);
		assertEquals("助老" + phone, rowText(taken, 0, R.id.tv_title_charity));
		assertEquals("20", rowText(taken, 0, R.id.tv_have_price));
		clickRow(taken, "助老" + phone);
		// The tapped row passes the supported charity's server id to the screen it opens.
		assertEquals(other, next(charity).getIntent().getStringExtra("extra_charity_id"));
		// The user's own charity is in the other list and opens CharityDetailActivity.
		clickRow(page(charity, R.id.listview_my_message), "助学" + phone);
		assertEquals(CharityDetailActivity.class, next(charity).getClass());
	}

	@Test
	public void myMessagesOpenTheirDetail() throws Exception {
		register();
		String mine = postCharity(userId, "救灾" + phone);
		// User 2 donates 88 to the user's own charity, which gives one donation message.
		api("Api/charity/support_charity", "user_id", "2", "charity_id", mine, "support_price", "88", "comment", "一点心意");
		// Certification with type 4, done directly on the server, gives one certification message.
		api("api/user/certify", "user_id", userId, "cert_type", "4", "cert_org_id", "9", "cert_position_id", "9");
		api("api/user/make_certify", "user_id", userId, "cert_type", "4", "cert_org_id", "9", "cert_position_id", "9");
		Activity messages = open(R.id.rl_my_message);

		await(() -> text(messages, R.id.tv_my_message).equals("捐款消息(1)"));
		assertText("认证消息(1)", messages, R.id.tv_my_certify);
		ListView donations = page(messages, R.id.listview_my_message);
		assertEquals("您发布的公益收到一笔捐款", rowText(donations, 0, R.id.tv_message_content));
		clickRow(donations, "救灾" + phone);
		Activity detail = next(messages);
		// The detail fills after a server reply, so the donor text is awaited before any field is
		// read.
		await(() -> !text(detail, R.id.tv_message_donor).isEmpty());
		assertText("您发布的公益收到捐款¥88元", detail, R.id.tv_message_title_detail);
		assertText("您发布的公益“救灾" + phone + "”收到一笔捐款", detail, R.id.tv_detail_message_context);
		assertText("¥88", detail, R.id.tv_detail_message_money);
		assertText("林小梅", detail, R.id.tv_message_donor);
		// Compared with today's date, so the donation and the check must fall on the same day.
		assertText(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), detail, R.id.tv_message_donation_time);

		clickRow(page(messages, R.id.listview_my_certify), "认证通过");
		Activity certify = next(messages);
		// A certification message shows the certification section and hides the donation section.
		assertEquals(View.VISIBLE, certify.findViewById(R.id.ll_certify_detail).getVisibility());
		assertEquals(View.GONE, certify.findViewById(R.id.ll_my_message_detail).getVisibility());
	}
}
