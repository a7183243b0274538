/*
 * Tests the basket screens against the test server. basketList signs in, opens the basket list
 * from the main screen and waits for a known basket; openBasket opens that basket's detail. One
 * test bids as one user, then, as the poster, picks that bid as winner and files a complaint, each
 * step checked in the server tables. Another moves the clock eight days on to reach a closed
 * basket. Two more post a basket through its steps and WeChat pay: setPaid switches paying on, and
 * the pay screen's result intent is handed back through the controller. reset undoes the pay
 * switch and the clock offset after each test and restarts the server.
 */
package com.cyviza.InformationFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.SeekBar;

import com.cyviza.modle.Information.Basket;
import com.cyviza.modle.Information.Grab;
import com.cyviza.utils.DateUtil;
import com.hyphenate.chatuidemo.ui.MainActivity;
import com.solnofen.mszj.R;
import com.solnofen.mszj.wxapi.WXPayEntryActivity;

import org.joda.time.DateTimeUtils;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.Map;

/**
 * J13 baskets (list, detail, bid, winner, complaint, deadline) and J14 posting one in three steps with WeChat pay.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class BasketTest extends InformationTest {

	/**
	 * Title of a basket that must already exist on the server. The list waits for it, and the
	 * first test reads its row.
	 */
	private static final String MEETING = "求推荐福州会议场地";

	@After
	public void reset() {
		// A test may switch paying on, offset the Joda clock or change server data, so all three
		// are reset after every test.
		setPaid(false);
		DateTimeUtils.setCurrentMillisSystem();
		startServer();
	}

	private static Activity basketList(String userId) {
		loginAs(userId);
		MainActivity main = start(MainActivity.class);
		click(main, R.id.basket);
		Activity list = next(main);
		// The list's title is checked before waiting for content, so a wrong screen fails at once.
		assertEquals("提篮子", list.getTitle().toString());
		awaitShown(list, MEETING);
		return list;
	}

	private static Activity openBasket(Activity list, String title) {
		// Rows are matched by the title of each adapter item, not by position.
		clickRow((ListView) list.findViewById(android.R.id.list), item -> ((Basket.DataBean) item).getTitle(), title);
		Activity detail = next(list);
		// The detail counts as ready once this question text appears. The text belongs to MEETING,
		// so openBasket fits only that basket.
		awaitShown(detail, "问题详情:\n" + "下月商会活动约100人，求推荐福州市区的会议场地。");
		return detail;
	}

	private static Map<String, Object> row(String table, String key, String value) {
		// Returns the first matching row or null, so a missing row can be asserted as null.
		return server.table(table).stream().filter(r -> value.equals(r.get(key))).findFirst().orElse(null);
	}

	private static void pressDialog(int button) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(button).performClick();
		// Idling the main looper runs the work the button click queued before the test goes on.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void awaitDialog(String message) {
		// The latest alert dialog may be an older one, so the wait compares its message rather
		// than just checking that a dialog exists.
		await(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& message.equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
	}

	@Test
	public void bidThenPosterChoosesWinnerAndComplains() {
		Map<String, Object> basket = row("baskets", "title", MEETING);
		// The view count is read before the detail opens, so the increment can be checked exactly.
		int views = Integer.parseInt((String) basket.get("view_count"));
		// add_time is in seconds; times 1000 gives milliseconds, plus seven days of 86,400,000 ms.
		// For example, add_time 1000 gives 1,000,000 + 604,800,000 = 605,800,000.
		long deadline = Long.parseLong((String) basket.get("add_time")) * 1000L + 7 * 86400000L;

		Activity list = basketList("3");
		assertTrue(shows(list, DateUtil.formatToString(deadline)));
		Activity detail = openBasket(list, MEETING);
		assertEquals("抢单", detail.getTitle().toString());
		assertTrue(shows(detail, "截止:"));
		assertTrue(shows(detail, DateUtil.formatToString(deadline)));
		// Opening the detail must raise the server's view count by exactly one.
		await(() -> Integer.parseInt((String) row("baskets", "title", MEETING).get("view_count")) == views + 1);

		click(detail, R.id.grab_confirm);
		// The first grab_confirm tap must reveal the bid input, after one second of main looper
		// time.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertTrue(detail.findViewById(R.id.post_content).isShown());
		type(detail, R.id.post_content, "我们会所可容纳120人，价格优惠。");
		click(detail, R.id.grab_confirm);
		// The second tap sends the bid. Its success dialog is answered with the negative button.
		awaitDialog("抢单成功");
		pressDialog(DialogInterface.BUTTON_NEGATIVE);
		awaitShown(detail, "我们会所可容纳120人，价格优惠。");
		// A new bid is stored with win_bid 0; the poster's choice below changes it to 1.
		assertEquals("0", row("bids", "comment", "我们会所可容纳120人，价格优惠。").get("win_bid"));

		// The poster sees the bid, chooses it, then complains about the winner.
		ShadowAlertDialog.reset();
		Activity mine = openBasket(basketList("1"), MEETING);
		// The poster, user 1, must not see the bid bar on his own basket.
		assertFalse(mine.findViewById(R.id.grab_layout).isShown());
		awaitShown(mine, "我们会所可容纳120人，价格优惠。");
		ListView bids = (ListView) mine.findViewById(R.id.listView);
		int bid = 0;
		// Bids start at adapter position 1. The loop finds the bid from user 3 and reuses the same
		// offset for getChildAt, which matches only while no row is scrolled off; the class's
		// h1600dp screen leaves room for that.
		while (!"3".equals(((Grab.DataBean) bids.getAdapter().getItem(bid + 1)).getUser_id())) {
			bid++;
		}
		bids.getChildAt(bid + 1).findViewById(R.id.chose).performClick();
		assertEquals("是否选择该用户", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		pressDialog(DialogInterface.BUTTON_NEGATIVE);
		awaitToast("选择成功");
		// Choosing sets win_bid to 1 on the same bid row.
		assertEquals("1", row("bids", "comment", "我们会所可容纳120人，价格优惠。").get("win_bid"));

		bids.getChildAt(bid + 1).findViewById(R.id.complain).performClick();
		awaitToast("投诉成功");
		// The complaint row for this basket records user id 3, the bidder who was chosen.
		assertEquals("3", row("complaints", "basket_id", (String) basket.get("basket_id")).get("user_id"));
	}

	@Test
	public void basketPastItsDeadlineIsClosed() {
		// Eight days on, the seven-day basket is closed: no deadline date and no bid bar.
		DateTimeUtils.setCurrentMillisOffset(8 * 86400000L);
		Activity detail = openBasket(basketList("3"), MEETING);
		assertTrue(shows(detail, "已截止"));
		assertFalse(detail.findViewById(R.id.hot_basket_time).isShown());
		assertFalse(detail.findViewById(R.id.grab_layout).isShown());
	}

	@Test
	public void paidBasketUploadFailureIsSaid() throws Exception {
		Activity list = basketList("3");
		click(list, R.id.add);
		ActivityController<PostBasketActivity> controller = Robolectric.buildActivity(PostBasketActivity.class,
				shadowOf(list).getNextStartedActivity()).setup();
		PostBasketActivity post = controller.get();
		// All three fields get 200 only to pass the step checks; this test cares about the upload
		// failure alone.
		for (int id : new int[]{R.id.reward_money, R.id.title, R.id.content}) {
			type(post, id, "200");
		}
		click(post, R.id.upload_img_layout);
		pickImage(post);
		click(post, R.id.next);
		// Paying is switched on only just before confirm_pay, so that tap reaches the pay screen.
		setPaid(true);
		click(post, R.id.confirm_pay);
		await(() -> shadowOf(post).peekNextStartedActivity() != null);
		// The pay screen starts from the intent the post screen sent. The intent it sends back to
		// PostBasketActivity is delivered through the controller inside awaitNetworkFailureSaid.
		Intent result = started(startIntent(started(post, WXPayEntryActivity.class)), PostBasketActivity.class);
		awaitNetworkFailureSaid(() -> controller.newIntent(result));
	}

	@Test
	public void postBasketInThreeStepsAfterPaying() throws Exception {
		Activity list = basketList("3");
		click(list, R.id.add);
		ActivityController<PostBasketActivity> controller = Robolectric.buildActivity(PostBasketActivity.class,
				shadowOf(list).getNextStartedActivity()).setup();
		PostBasketActivity post = controller.get();
		assertEquals("填写基本信息", post.getTitle().toString());

		// Each step types 200 into the field named by its resource name, taps next and expects the
		// toast for the next missing item. The first step types nothing, so the reward amount is
		// asked for first.
		String[][] steps = {{"", "请输入悬赏金额"}, {"reward_money", "请输入标题"}, {"title", "请输入详细内容"},
				{"content", "请选择图片上传"}};
		for (String[] step : steps) {
			if (!step[0].isEmpty()) {
				type(post, post.getResources().getIdentifier(step[0], "id", post.getPackageName()), "200");
			}
			click(post, R.id.next);
			assertEquals(step[1], toast());
		}
		type(post, R.id.title, "求一位懂外贸的法律顾问");
		type(post, R.id.content, "出口合同审核，需熟悉国际贸易法律。");
		((SeekBar) post.findViewById(R.id.seek_bar)).setProgress(4);
		click(post, R.id.upload_img_layout);
		pickImage(post);
		click(post, R.id.next);
		assertEquals("支付金额", post.getTitle().toString());
		// The pay step shows the reward typed in the first step, 200, with its unit.
		assertEquals("200元", text(post, R.id.pay_money));
		assertFalse(post.findViewById(R.id.next).isShown());

		click(post, R.id.confirm_pay);
		// With paying off, the tap only shows a toast, and no basket reaches the server.
		assertEquals("您还未安装微信", toast());
		assertEquals(null, row("baskets", "title", "求一位懂外贸的法律顾问"));

		setPaid(true);
		click(post, R.id.confirm_pay);
		await(() -> shadowOf(post).peekNextStartedActivity() != null);
		Activity paid = startIntent(started(post, WXPayEntryActivity.class));
		Intent result = started(paid, PostBasketActivity.class);
		// The returned intent carries BaseResp 0, and the pay screen is already finishing.
		assertEquals(0, result.getIntExtra("BaseResp", -1));
		assertTrue(paid.isFinishing());
		// Delivering the result to the same PostBasketActivity through the controller leads to the
		// upload, whose row is awaited next.
		controller.newIntent(result);

		await(() -> row("baskets", "title", "求一位懂外贸的法律顾问") != null);
		Map<String, Object> basket = row("baskets", "title", "求一位懂外贸的法律顾问");
		// The stored price, deadline and owner come from the typed 200, the seek bar and the
		// signed-in user 3.
		assertEquals("200", basket.get("basket_price"));
		assertEquals("7", basket.get("deadline"));
		assertEquals("3", basket.get("user_id"));
		awaitDialog("发布成功");
		shadowOf(Looper.getMainLooper()).idle();
		// After the success dialog, the screen moves on to its review step.
		assertEquals("平台审核", post.getTitle().toString());
		assertTrue(shows(post, "支付成功，您的篮子已提交，请耐心等待平台审核"));
	}
}
