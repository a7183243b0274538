package com.cyviza.SettingsFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.webkit.WebView;
import android.widget.ListView;

import com.solnofen.mszj.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;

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
		await(() -> list.getAdapter().getCount() == 1);
		assertEquals("注册成功", rowText(list, 0, R.id.tv_title));
		assertEquals("+100", rowText(list, 0, R.id.tv_integral_item));
		assertEquals("今天", rowText(list, 0, R.id.tv_day));

		click(points, R.id.rl_my_recharge);
		WebView rules = (WebView) next(points).findViewById(R.id.webView_rules);
		String url = shadowOf(rules).getLastLoadedUrl();
		assertEquals(System.getProperty("mszj.server") + "/api/static/integral_rule", url);
		assertTrue(api("api/static/integral_rule").contains("注册成功：+100 积分"));

		click(points, R.id.btn_recharge);
		Activity recharge = next(points);
		type(recharge, R.id.edit_integral, "50");
		assertText("50", recharge, R.id.edit_money);
		clickText(recharge, "确认充值");
		assertEquals("您还未安装微信", toast());
		assertTrue(server.table("orders").stream().noneMatch(order -> userId.equals(order.get("user_id"))));
	}

	/** A record older than two days shows its date, also when it is a week and a day old or more. */
	@Test
	public void oldRecordsShowTheirDate() {
		Context app = org.robolectric.RuntimeEnvironment.getApplication();
		app.getSharedPreferences("USERID", Context.MODE_PRIVATE).edit().putString("user_id", "1").commit();
		Activity history = Robolectric.buildActivity(IntegralHistoryActivity.class).setup().get();
		ListView list = (ListView) history.findViewById(R.id.listview_integral);
		await(() -> list.getAdapter().getCount() == 2);
		assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date(1700000600000L)), rowText(list, 0, R.id.tv_day));
	}
}
