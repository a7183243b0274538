/*
 * Robolectric tests for the project collaboration screens: the list reached from the main screen,
 * a project's detail with its view counter, and posting a project with a picture. project looks up
 * a row in the server's projects table by title so tests can check what was stored, and the @After
 * method restarts the server after each test. The main test goes from the list to the detail and
 * back, then posts, closes the confirmation dialog and hands the post screen's result back to the
 * list, which must then show the new project.
 */
package com.cyviza.InformationFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.ListView;

import com.cyviza.modle.Information.Collaborate;
import com.hyphenate.chatuidemo.ui.MainActivity;
import com.solnofen.mszj.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Map;

/**
 * J15: home → 项目合作 → project list → detail (counted); + → post a project with a picture → listed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class CollaborateTest extends InformationTest {

	/**
	 * Returns the first row with this title, or null when there is none; callers use the row
	 * directly, so a missing title fails the test with an exception.
	 */
	private static Map<String, Object> project(String title) {
		return server.table("projects").stream().filter(r -> title.equals(r.get("title"))).findFirst().orElse(null);
	}

	@After
	public void serverBack() {
		startServer();
	}

	@Test
	public void projectUploadFailureIsSaid() throws Exception {
		loginAs("3");
		MainActivity main = start(MainActivity.class);
		click(main, R.id.collaborate);
		Activity list = next(main);
		click(list, R.id.add);
		Activity post = next(list);
		type(post, R.id.title, "闽台农产品电商平台");
		// Only the title is filled, and the confirm tap is expected to end in a network failure
		// message.
		awaitNetworkFailureSaid(() -> click(post, R.id.confirm));
	}

	@Test
	public void projectListDetailAndPost() throws Exception {
		loginAs("3");
		MainActivity main = start(MainActivity.class);
		click(main, R.id.collaborate);
		Activity list = next(main);
		assertEquals("项目合作", list.getTitle().toString());
		awaitShown(list, "茶叶跨境电商合作");
		assertTrue(shows(list, "￥500,000"));
		assertTrue(showsPart(list, "福州市 | 陈建华"));
		// The counter is read before the detail opens, so the later check can expect exactly one
		// more.
		int views = Integer.parseInt((String) project("茶叶跨境电商合作").get("view_count"));

		ListView rows = (ListView) list.findViewById(R.id.listView);
		// Rows are matched by the title of their DataBean item.
		clickRow(rows, item -> ((Collaborate.DataBean) item).getTitle(), "茶叶跨境电商合作");
		Activity detail = next(list);
		awaitShown(detail, "寻找海外渠道合作伙伴，共同拓展茶叶跨境电商业务。");
		assertTrue(shows(detail, "项目￥500,000"));
		assertTrue(shows(detail, "已认证"));
		await(() -> Integer.parseInt((String) project("茶叶跨境电商合作").get("view_count")) == views + 1);

		// The list is still the activity that starts the post screen, even though the detail was
		// opened from it before.
		click(list, R.id.add);
		Activity post = next(list);
		assertEquals("发布项目", post.getTitle().toString());
		type(post, R.id.title, "闽台农产品电商平台");
		type(post, R.id.detail, "寻找农产品供应商与物流伙伴。");
		type(post, R.id.money, "80");
		click(post, R.id.upload_img_layout);
		pickImage(post);
		click(post, R.id.confirm);
		// The confirmation dialog appears only once the server has answered, so it is awaited
		// before the stored row is read.
		await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog done = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("您的项目已提交，请耐心等待平台审核", shadowOf(done).getMessage().toString());
		Map<String, Object> row = project("闽台农产品电商平台");
		assertEquals("3", row.get("user_id"));
		assertEquals("80", row.get("project_price"));
		assertTrue(((String) row.get("project_image")).startsWith("uploads/"));
		done.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(post.isFinishing());

		// Hands the post screen's result back to the list, which must reload and show the new
		// project with its price of ￥80.
		shadowOf(list).receiveResult(post.getIntent(), shadowOf(post).getResultCode(), null);
		awaitShown(list, "闽台农产品电商平台");
		assertTrue(shows(list, "￥80"));
	}
}
