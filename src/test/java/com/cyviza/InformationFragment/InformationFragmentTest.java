/*
 * Robolectric tests for the main activity's home tab: its sections, the banner, pull to refresh
 * and choosing the province. The activity is built through an ActivityController so tests can
 * pause, resume or recreate it. The located province comes from the mszj.location system property,
 * which the @After method clears, so a test that does not set it gets no location fix.
 */
package com.cyviza.InformationFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.ListView;

import com.cyviza.utils.DateUtil;
import com.cyviza.utils.PrefUtil;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.hyphenate.chatuidemo.ui.MainActivity;
import com.solnofen.mszj.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/**
 * J8: the home tab (MainActivity's first tab): banner, the four sections, pull to refresh, the province.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class InformationFragmentTest extends InformationTest {

	@After
	public void noLocation() {
		System.clearProperty("mszj.location");
	}

	/**
	 * Logs in user 3, runs the activity up to resumed, and waits for a news headline so the
	 * sections' data has arrived before the caller checks it.
	 */
	private static ActivityController<MainActivity> home() {
		loginAs("3");
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
		awaitShown(main.get(), "深圳市福建商会召开年度会员大会");
		return main;
	}

	@Test
	public void homeShowsSectionsAndRefreshes() {
		System.setProperty("mszj.location", "福建省");
		MainActivity main = home().get();

		assertEquals("福建省", text(main, R.id.tv_city));
		for (String shown : new String[]{"热门公益慈善", "为山区小学捐建图书室", "￥20000", "32%", "热门提篮子",
				"寻找深圳可靠的报关代理", "项目合作", "茶叶跨境电商合作", "￥500,000", "闽商动态", "深圳市福建商会"}) {
			awaitShown(main, shown);
		}
		// The deadline is the basket's add_time in seconds times 1000, plus 10 days of 86,400,000
		// ms each; add_time "1000", for example, gives 1,000,000 + 864,000,000 = 865,000,000 ms.
		long deadline = Long.parseLong((String) server.table("baskets").get(0).get("add_time")) * 1000L + 10 * 86400000L;
		assertTrue(shows(main, DateUtil.formatToString(deadline)));
		// Two banner pictures, repeated so that the banner seems endless.
		assertEquals(200000, ((ViewPager) main.findViewById(R.id.pager)).getAdapter().getCount());

		PullToRefreshScrollView refresh = (PullToRefreshScrollView) main.findViewById(R.id.scrollView1);
		// The pull must start a refresh at once, and the refresh must end when the reload
		// finishes.
		pullDown(refresh);
		assertTrue(refresh.isRefreshing());
		await(() -> !refresh.isRefreshing());
	}

	@Test
	public void provinceIsChosenFromTheList() {
		ActivityController<MainActivity> controller = home();
		MainActivity main = controller.get();

		// The area tap opens a dialog, and its switch button starts the province list.
		click(main, R.id.ll_area);
		ShadowDialog.getLatestDialog().findViewById(R.id.switch_location).performClick();
		Activity list = next(main);
		awaitShown(list, "广东省");
		assertTrue(shows(list, "福建省"));
		ListView rows = (ListView) list.findViewById(R.id.listView);
		// Position 1 is expected to be 广东省, the province checked below.
		rows.performItemClick(null, 1, 1);
		assertTrue(list.isFinishing());

		// The result goes back through the intent that main started for result, and the pause and
		// resume after it are what the test relies on to show the new province.
		shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
		controller.pause().resume();
		assertEquals("广东省", text(main, R.id.tv_city));
		// No project's poster comes from 广东省: the projects section goes.
		await(() -> !shows(main, "茶叶跨境电商合作"));
		assertTrue(shows(main, "热门提篮子"));
	}

	@Test
	public void anotherLocatedProvinceAsksToSwitch() {
		// The saved province differs from the located one, which is what makes the switch dialog
		// appear.
		PrefUtil.setCurrentProvince(RuntimeEnvironment.getApplication(), "广东省");
		System.setProperty("mszj.location", "福建省");
		MainActivity main = home().get();

		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("当前您所在的城市为[福建省],是否切换城市", shadowOf(dialog).getMessage().toString());
		// The positive button must both show the located province and save it.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("福建省", text(main, R.id.tv_city));
		assertEquals("福建省", PrefUtil.getCurrentProvince(main));
	}

	@Test
	public void bannerPagesComeBackWhenTheScreenIsRecreated() {
		loginAs("3");
		ActivityController<MainActivity> controller;
		// the server answers only once the first home tab is gone
		synchronized (server) {
			// The activity is created and at once recreated while the server is held, so the first
			// instance's requests are answered only after it is gone.
			controller = Robolectric.buildActivity(MainActivity.class).setup().recreate();
		}
		awaitShown(controller.get(), "深圳市福建商会召开年度会员大会");
		// Recreating a second time, with the data already loaded, must show the banner pages again
		// as well.
		controller.recreate();
		awaitShown(controller.get(), "深圳市福建商会召开年度会员大会");
	}

	@Test
	public void noLocationFixSaysSo() {
		// No location property is set, so locating fails and says so.
		home();
		assertEquals("定位失败!", toast());
	}
}
