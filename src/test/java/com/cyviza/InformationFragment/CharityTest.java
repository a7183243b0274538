/*
 * Robolectric tests that drive the charity screens from the main activity and check what the test
 * server's tables record: the grid, a charity's detail, the appeal form and supporting a charity
 * through WeChat pay. charityGrid and openCharity walk the screens in order, and charityCount
 * reads a server row so a test can compare counters before and after. Two tests switch the static
 * pay flag to paid and one repoints the server property, so each test depends on the @After method
 * resetting both before the next one runs.
 */
package com.cyviza.InformationFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.GridView;
import android.widget.SeekBar;

import com.hyphenate.chatuidemo.ui.MainActivity;
import com.solnofen.mszj.R;
import com.solnofen.mszj.wxapi.WXPayEntryActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

/**
 * J10 charity grid and detail, J11 publishing an appeal, J12 supporting one through WeChat pay.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class CharityTest extends InformationTest {

	/**
	 * Runs after every test, so the paid flag and the server setting that some tests change never
	 * carry over into the next test.
	 */
	@After
	public void unpaid() {
		setPaid(false);
		startServer();
	}

	/**
	 * Logs the user in, opens the grid from the main screen and waits for a title known to be in
	 * the grid, so callers read the grid's adapter only after its data has arrived.
	 */
	private static Activity charityGrid(String userId) {
		loginAs(userId);
		MainActivity main = start(MainActivity.class);
		click(main, R.id.charity);
		Activity grid = next(main);
		awaitShown(grid, "为山区小学捐建图书室");
		return grid;
	}

	/** Taps the grid cell of the charity with this title; the grid's header row takes the first two cells. */
	private static Activity openCharity(Activity grid, String title) {
		GridView cells = (GridView) grid.findViewById(R.id.grid_public);
		for (int i = 2; i < cells.getAdapter().getCount(); i++) {
			// Null items are skipped, and every other item is cast to NewCharity, so any other
			// item type here would throw a ClassCastException.
			if (cells.getAdapter().getItem(i) != null && title.equals(((com.cyviza.modle.Information.NewCharity) cells.getAdapter().getItem(i)).getTitle())) {
				// The click passes no view, and the cell's position as both position and id.
				cells.performItemClick(null, i, i);
				Activity detail = next(grid);
				awaitShown(detail, title);
				return detail;
			}
		}
		// Reached only when no cell matched, so the test fails naming the missing title.
		throw new AssertionError("no cell " + title);
	}

	/**
	 * Returns the column of the first row whose charity_id matches, or null when there is none.
	 * Counters are stored as strings, which is why callers parse them.
	 */
	private static String charityCount(String id, String key) {
		for (Map<String, Object> row : server.table("charities")) {
			if (id.equals(row.get("charity_id"))) {
				return (String) row.get(key);
			}
		}
		return null;
	}

	@Test
	public void charityGridOpensTheTappedCharity() {
		Activity grid = charityGrid("3");
		assertTrue(shows(grid, "关爱留守老人冬季送温暖"));
		// Read before the detail opens, so the later check can expect exactly one more view.
		int views = Integer.parseInt(charityCount("1", "view_count"));

		Activity detail = openCharity(grid, "为山区小学捐建图书室");
		assertEquals("公益详情", detail.getTitle().toString());
		for (String shown : new String[]{"陈建华（发起人）", "20000元", "目标￥20,000"}) {
			assertTrue(shown, shows(detail, shown));
		}
		// The supporters' entries are awaited on their own, after the fields that are checked at
		// once above.
		awaitShown(detail, "一点心意");
		assertTrue(showsPart(detail, "林小梅支持了500元"));
		assertTrue(showsPart(detail, "好心人"));
		// Opening the detail must raise the counter by exactly one, for example from 12 to 13, and
		// the update is polled because it is not there the moment the screen shows.
		await(() -> Integer.parseInt(charityCount("1", "view_count")) == views + 1);
	}

	@Test
	public void publishedAppealIsUploadedAndShownInTheGrid() throws Exception {
		Activity grid = charityGrid("3");
		click(grid, R.id.img_add_public);
		Activity release = next(grid);
		type(release, R.id.edit_count, "3000");
		type(release, R.id.edit_id, "350102199001010033");
		type(release, R.id.edit_title, "为灾区儿童募集冬衣");
		type(release, R.id.multiAutoCompleteTextView1, "为灾区儿童购买冬衣和被褥。");
		((SeekBar) release.findViewById(R.id.seekBar1)).setProgress(7);
		assertEquals("10", text(release, R.id.tv_day_num));
		// This tap starts the image picker, which pickImage then answers, so the two calls must
		// stay in this order.
		click(release, R.id.upload_img_layout);
		pickImage(release);

		click(release, R.id.tv_commit_public);
		await(() -> count("charities", "title", "为灾区儿童募集冬衣") == 1);
		Map<String, Object> row = server.table("charities").stream()
				.filter(r -> "为灾区儿童募集冬衣".equals(r.get("title"))).findFirst().get();
		assertEquals("3", row.get("user_id"));
		assertEquals("3000", row.get("target_price"));
		assertEquals("10", row.get("deadline"));
		assertTrue(((String) row.get("charity_image")).startsWith("uploads/"));
		awaitShown(grid, "为灾区儿童募集冬衣");
	}

	@Test
	public void appealNeedsEveryField() {
		Activity grid = charityGrid("3");
		click(grid, R.id.img_add_public);
		Activity release = next(grid);
		// Each step fills one more field with "1" and submits, then expects the toast for the
		// first field still empty; an empty field name fills nothing, so the first submit has
		// every field blank. The table's order must match the order in which the form checks its
		// fields.
		String[][] steps = {{"", "请输入筹款金额"}, {"edit_count", "请输入身份证号码"}, {"edit_id", "请填写标题"},
				{"edit_title", "请填写内容"}, {"multiAutoCompleteTextView1", "请选择图片上传"}};
		for (String[] step : steps) {
			if (!step[0].isEmpty()) {
				// Turns the field's name in the table into its view id at run time.
				type(release, release.getResources().getIdentifier(step[0], "id", release.getPackageName()), "1");
			}
			click(release, R.id.tv_commit_public);
			assertEquals(step[1], toast());
		}
	}

	@Test
	public void appealUploadFailureIsSaid() throws Exception {
		Activity grid = charityGrid("3");
		click(grid, R.id.img_add_public);
		Activity release = next(grid);
		// Every field is filled and a picture is picked, so the commit can only fail at the upload
		// itself.
		for (int id : new int[]{R.id.edit_count, R.id.edit_id, R.id.edit_title, R.id.multiAutoCompleteTextView1}) {
			type(release, id, "1");
		}
		click(release, R.id.upload_img_layout);
		pickImage(release);
		awaitNetworkFailureSaid(() -> click(release, R.id.tv_commit_public));
	}

	@Test
	public void supportNotRecordedAfterPayingIsSaid() throws Exception {
		Activity detail = openCharity(charityGrid("2"), "关爱留守老人冬季送温暖");
		click(detail, R.id.support);
		Activity support = next(detail);
		type(support, R.id.support_money, "100");
		// Paid is set before the tap so that confirming goes on to create an order.
		setPaid(true);
		long orders = count("orders", "user_id", "2");
		support.findViewById(R.id.confirm).performClick();
		// Polls for up to 1000 × 10 ms, which is 10 seconds, until a new order row for user 2
		// appears.
		for (int i = 0; i < 1000 && count("orders", "user_id", "2") == orders; i++) {
			Thread.sleep(10);
		}
		// The server holds the order query until the support request would go to a closed port.
		synchronized (server) {
			// peek leaves the intent queued, and seeing it means the pay result screen has already
			// been started.
			await(() -> shadowOf(support).peekNextStartedActivity() != null);
			System.setProperty("mszj.server", "http://127.0.0.1:1");
		}
		awaitToast("网络异常");
	}

	@Test
	public void supportIsPaidThenRecordedAndListed() {
		Activity detail = openCharity(charityGrid("3"), "关爱留守老人冬季送温暖");
		click(detail, R.id.support);
		Activity support = next(detail);
		assertEquals("支持金额", support.getTitle().toString());

		// With no amount the first tap only gives the amount toast.
		click(support, R.id.confirm);
		assertEquals("请输入支持金额！", toast());
		type(support, R.id.support_money, "100");
		type(support, R.id.comment, "冬天快乐");
		// While pay is unpaid the tap ends at the WeChat-not-installed toast, and no order may be
		// written.
		click(support, R.id.confirm);
		assertEquals("您还未安装微信", toast());
		assertEquals(0, count("orders", "user_id", "3"));

		setPaid(true);
		click(support, R.id.confirm);
		await(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& "支持成功".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
		AlertDialog done = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(1, count("supports", "comment", "冬天快乐"));
		// started takes the last pay result intent from the queue, and that screen, once run, must
		// finish itself without starting another.
		Activity paid = startIntent(started(support, WXPayEntryActivity.class));
		assertTrue(paid.isFinishing());
		assertNull("the pay result opens no other screen", shadowOf(paid).getNextStartedActivity());
		// The dialog's negative button closes the support screen, and the idle lets that take
		// effect.
		done.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(support.isFinishing());

		// Hands the support screen's result back to the detail, which must then list the new
		// supporter.
		shadowOf(detail).receiveResult(support.getIntent(),
				shadowOf(support).getResultCode(), null);
		awaitShown(detail, "冬天快乐");
		assertTrue(showsPart(detail, "王强支持了100元"));
	}
}
