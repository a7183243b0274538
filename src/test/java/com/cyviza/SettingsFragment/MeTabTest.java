/*
 * Checks the me tab of MainActivity for a user registered through the app. It covers what the
 * header and counters show once the server has been given a name, sex and certification by direct
 * calls, and which screens the rows start. It also checks that the head_image broadcast receiver
 * stays registered once across a stop and start and is removed on destroy. Each test reaches the
 * tab through the inherited meTab, which registers only if no phone is set yet, then logs in and
 * waits for the integral counter.
 */
package com.cyviza.SettingsFragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.ImageView;

import com.cyviza.InformationFragment.CollaborateListActivity;
import com.hyphenate.chatuidemo.UserCertificationActivity;
import com.hyphenate.chatuidemo.ui.MainActivity;
import com.solnofen.mszj.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import androidx.test.platform.app.InstrumentationRegistry;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class MeTabTest extends MeTest {

	/** J26: the third tab shows the header from the login and the counters from my_center. */
	@Test
	public void meTabShowsHeaderAndCounters() {
		// Registering first sets userId for the calls below; meTab then reuses this phone instead
		// of registering again.
		register();
		api("Api/new/user_name", "user_id", userId, "user_name", "吴志坚");
		api("Api/new/sex", "user_id", userId, "sex", "1");
		// Certify and then make_certify with the same ids, sent as another client would, so the
		// tab can only learn of them from the server.
		api("api/user/certify", "user_id", userId, "cert_type", "1", "cert_org_id", "1", "cert_position_id", "2");
		api("api/user/make_certify", "user_id", userId, "cert_type", "1", "cert_org_id", "1", "cert_position_id", "2");
		MainActivity main = meTab();

		assertEquals("吴志坚", text(main, R.id.tv_name));
		assertEquals("深圳市福建商会副会长", text(main, R.id.tv_position));
		assertEquals(R.drawable.boy, shadowOf(((ImageView) main.findViewById(R.id.img_sex)).getDrawable()).getCreatedFromResId());
		assertEquals(R.drawable.renzheng, shadowOf(((ImageView) main.findViewById(R.id.img_renzheng)).getDrawable()).getCreatedFromResId());
		assertEquals("150", text(main, R.id.tv_my_integral));
		assertEquals("1", text(main, R.id.tv_my_renzheng));
		assertEquals("1", text(main, R.id.tv_my_message));
		// Lays the window out at 480 pixels wide and fails if any ImageView right of a counter
		// starts before that counter's right edge.
		assertArrowsClear(main, R.id.tv_my_integral, R.id.tv_my_renzheng, R.id.tv_my_message);
		assertEquals("好友0", text(main, R.id.tv_relaship));
		assertEquals("邀请0", text(main, R.id.tv_invite));
		assertEquals("人气指数0.0", text(main, R.id.tv_welcome));
	}

	/** Rows open their screens; 我的认证 opens the certification form while the user has none. */
	@Test
	public void rowsOpenTheirScreens() {
		MainActivity main = meTab();
		click(main, R.id.rl_my_renzheng);
		// started only reads the intent the tab sent, so the certification form is never opened
		// here.
		assertEquals(UserCertificationActivity.class.getName(), started(main));
		click(main, R.id.rl_my_xiangmu);
		Activity projects = next(main);
		assertEquals(CollaborateListActivity.class, projects.getClass());
		assertEquals("SettingFragment", projects.getIntent().getStringExtra("SettingFragment"));
	}

	/** Back on the tab (started again) one head image receiver stays; none once the tab is gone. */
	@Test
	public void headImageReceiverIsKeptOnce() throws Exception {
		MainActivity main = meTab();
		// The baseline is taken after meTab, so it counts the tab's own receiver plus any others
		// registered for the same action.
		int before = headImageReceivers(main);
		// A stop and start stands for coming back to the tab; registering again on start without
		// unregistering would make the count grow.
		InstrumentationRegistry.getInstrumentation().callActivityOnStop(main);
		InstrumentationRegistry.getInstrumentation().callActivityOnStart(main);
		assertEquals(before, headImageReceivers(main));
		InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(main);
		// Destroy must remove exactly one receiver, the tab's.
		assertEquals(before - 1, headImageReceivers(main));
	}

	private static int headImageReceivers(Context context) throws Exception {
		// LocalBroadcastManager keeps its registrations in the private map mActions, keyed by
		// action string, so it is read by reflection.
		Field actions = LocalBroadcastManager.class.getDeclaredField("mActions");
		actions.setAccessible(true);
		List<?> receivers = (List<?>) ((Map<?, ?>) actions.get(LocalBroadcastManager.getInstance(context))).get("head_image");
		// No list exists for an action that was never registered, which counts as zero.
		return receivers == null ? 0 : receivers.size();
	}
}
