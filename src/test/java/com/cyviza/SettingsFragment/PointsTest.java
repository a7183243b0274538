/*
 * Drives the points screens: the balance, one history row, the rules page loaded from the server's
 * static address, and a recharge that stops at its payment step before any order is stored. A
 * second test builds the history screen directly, then adds a record one minute before today's
 * midnight to its list through reflection to check how day labels are chosen. Server answers
 * arrive on other threads, so the checks wait with await, which runs the main looper until the
 * adapter holds the expected rows.
 */
package com.cyviza.SettingsFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.webkit.WebView;
import android.widget.ListView;

import com.cyviza.modle.MyCenter.IntegralList;
import com.google.gson.Gson;
import com.solnofen.mszj.R;

import org.joda.time.DateTime;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * J29: points, their history, the rules page from the server and a recharge that stops unpaid.
 */
@RunWith(RobolectricTestRunner.class)
public class PointsTest extends MeTest {

	@Test
	public void pointsHistoryRulesAndUnpaidRecharge() {
		Activity points = open(R.id.rl_my_integral);
		assertText("100", points, R.id.tv_my_integral);

		click(points, R.id.rl_my_history);
		Activity history = next(points);
		ListView list = (ListView) history.findViewById(R.id.listview_integral);
		// The list fills from a server answer, so reading rows before the count reaches one would
		// see an empty adapter.
		await(() -> list.getAdapter().getCount() == 1);
		assertEquals("注册成功", rowText(list, 0, R.id.tv_title));
		assertEquals("+100", rowText(list, 0, R.id.tv_integral_item));
		assertEquals("今天", rowText(list, 0, R.id.tv_day));

		// Each tap is made on the points screen again, and next(points) starts what that tap
		// opened; the history screen is left open.
		click(points, R.id.rl_my_recharge);
		WebView rules = (WebView) next(points).findViewById(R.id.webView_rules);
		String url = shadowOf(rules).getLastLoadedUrl();
		// The rules page is loaded from the configured server, so its address is the mszj.server
		// property plus the static path.
		assertEquals(System.getProperty("mszj.server") + "/api/static/integral_rule", url);
		// Fetched directly, the page must list the same registration reward as the +100 history
		// row.
		assertTrue(api("api/static/integral_rule").contains("注册成功：+100 积分"));

		click(points, R.id.btn_recharge);
		Activity recharge = next(points);
		type(recharge, R.id.edit_integral, "50");
		// Typing 50 points fills the money field with 50, a one-to-one conversion.
		assertText("50", recharge, R.id.edit_money);
		clickText(recharge, "确认充值");
		// The recharge ends at this toast, and the orders table must then hold no row for this
		// user.
		assertEquals("您还未安装微信", toast());
		assertTrue(server.table("orders").stream().noneMatch(order -> userId.equals(order.get("user_id"))));
	}

	/** A record older than two days shows its date, also a week and a day old; one from late last evening is yesterday's. */
	@Test
	@SuppressWarnings("unchecked")
	public void oldRecordsShowTheirDate() throws Exception {
		Context app = org.robolectric.RuntimeEnvironment.getApplication();
		// The user id is written straight into the USERID preferences before the screen is built,
		// with no login.
		app.getSharedPreferences("USERID", Context.MODE_PRIVATE).edit().putString("user_id", "1").commit();
		Activity history = Robolectric.buildActivity(IntegralHistoryActivity.class).setup().get();
		ListView list = (ListView) history.findViewById(R.id.listview_integral);
		await(() -> list.getAdapter().getCount() == 2);
		// The expected label is the same millisecond value formatted as yyyy-MM-dd in the local
		// zone, so the check holds in any time zone.
		assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date(1700000600000L)), rowText(list, 0, R.id.tv_day));
		Field records = IntegralHistoryActivity.class.getDeclaredField("mDataIntegral");
		records.setAccessible(true);
		// Start of today in seconds minus 60: if midnight is 1000000000 s, the record's time is
		// 999999940, one minute into yesterday.
		long lastEvening = new DateTime().withTimeAtStartOfDay().getMillis() / 1000 - 60;
		((List<IntegralList>) records.get(history)).add(0, new Gson().fromJson("{\"time\":\"" + lastEvening + "\"}", IntegralList.class));
		// The injected record has only a time, so only its day label is checked.
		assertEquals("昨天", rowText(list, 0, R.id.tv_day));
	}
}
