/*
 * Robolectric tests for the news screen reached from the main screen: one tab per category, each
 * page listing its news under a picture banner, and a toast when the server's answer is not JSON.
 * The first test finds the tab views inside the tab strip and the banner inside the first page's
 * fragment; the second test replaces every server answer and restarts the server in a finally
 * block, so the next test gets normal answers even if this one fails.
 */
package com.cyviza.InformationFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyviza.widget.PagerSlidingTabStrip;
import com.hyphenate.chatuidemo.ui.MainActivity;
import com.solnofen.mszj.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * J9: home → 闽商动态 → one tab per news category, each listing its news under its picture banner.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class NewsActivityTest extends InformationTest {

	@Test
	public void newsByCategory() {
		loginAs("3");
		MainActivity main = start(MainActivity.class);
		click(main, R.id.dynamic);
		Activity news = next(main);

		ViewPager pager = (ViewPager) news.findViewById(R.id.viewPager);
		await(() -> pager.getAdapter() != null);
		// The tab strip's first child is the row that holds one text view per tab.
		LinearLayout tabs = (LinearLayout) ((PagerSlidingTabStrip) news.findViewById(R.id.slidingTab)).getChildAt(0);
		assertEquals(3, tabs.getChildCount());
		assertEquals("商会动态", ((TextView) tabs.getChildAt(0)).getText().toString());
		assertEquals("政策解读", ((TextView) tabs.getChildAt(2)).getText().toString());

		awaitShown(news, "深圳市福建商会召开年度会员大会");
		assertTrue(shows(news, "广州市福建商会走访会员企业"));
		// The banner belongs to the first page's fragment, so it is looked up through the fragment
		// manager.
		ViewPager banner = (ViewPager) ((FragmentActivity) news).getSupportFragmentManager().getFragments().get(0)
				.getView().findViewById(R.id.pager);
		await(() -> banner.getAdapter() != null);
		assertEquals(1, banner.getAdapter().getCount());

		// Tapping the second tab must move the pager to page 1 and show that category's news.
		tabs.getChildAt(1).performClick();
		assertEquals(1, pager.getCurrentItem());
		awaitShown(news, "跨境电商助力闽货出海");
		assertTrue(shows(news, "闽商服务平台"));
	}

	@Test
	public void pageThatIsNotJsonShowsTheFailure() throws Exception {
		answerEveryRequestWith(ERROR_PAGE);
		try {
			start(NewsActivity.class);
			awaitToast("网络异常");
		} finally {
			startServer();
		}
	}
}
