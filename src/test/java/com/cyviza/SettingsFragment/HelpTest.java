/*
 * Drives two rows of the me tab in one test. The help row must open a WebView that loaded the
 * server's static help page, and that page's body is fetched directly and checked for its heading.
 * The more-services row must fill a list with three rows, and tapping one of them opens
 * ServiceDetailActivity.
 */
package com.cyviza.SettingsFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;
import android.widget.ListView;

import com.cyviza.InformationFragment.ServiceDetailActivity;
import com.hyphenate.chatuidemo.ui.MainActivity;
import com.solnofen.mszj.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * J34: the help page from the server; more services and a service's detail.
 */
@RunWith(RobolectricTestRunner.class)
public class HelpTest extends MeTest {

	@Test
	public void helpPageAndServices() {
		MainActivity main = meTab();
		click(main, R.id.rl_helpe);
		WebView help = (WebView) next(main).findViewById(R.id.webView_help);
		// The expected URL is built from the mszj.server system property, so it follows whichever
		// server the run is pointed at.
		assertEquals(System.getProperty("mszj.server") + "/api/static/help", shadowOf(help).getLastLoadedUrl());
		assertTrue(api("api/static/help").contains("帮助中心"));

		click(main, R.id.rl_my_more_service);
		Activity services = next(main);
		ListView list = (ListView) services.findViewById(R.id.listview_service);
		// The list fills after a server reply, so rows are read only once the count has reached 3.
		await(() -> list.getAdapter().getCount() == 3);
		assertEquals("企业工商注册", rowText(list, 0, R.id.tv_service_title));
		assertEquals("商会法律顾问为会员提供合同与纠纷咨询。", rowText(list, 1, R.id.tv_service_content));
		clickRow(list, "法律咨询");
		// The detail is started by the services screen, so the next screen is taken from services,
		// not from main.
		assertEquals(ServiceDetailActivity.class, next(services).getClass());
	}
}
