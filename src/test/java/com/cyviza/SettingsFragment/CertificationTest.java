/*
 * Robolectric tests for the certification screens under the personal data page. Certifications are
 * created through api calls, then a screen's first row is read for its name, position, status icon
 * and apply button. Applying opens a popup whose confirm button must set cert_status to "1" on the
 * server, and the second test closes each popup with a touch before the answer arrives. business
 * opens the screens in a fixed order: first the personal data page, then the education screen,
 * then the business screen.
 */
package com.cyviza.SettingsFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.hyphenate.chatuidemo.CertifySuccessActivity;
import com.hyphenate.chatuidemo.UserCertificationActivity;
import com.hyphenate.chatuidemo.ui.MainActivity;
import com.solnofen.mszj.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;

/**
 * J28: my certifications by type, applying for an uncertified one, and the way to certify more.
 */
@RunWith(RobolectricTestRunner.class)
public class CertificationTest extends MeTest {

	/**
	 * Waits for the sex field, a sign that the user's data has loaded, and checks that the
	 * education screen shows no certification before the business screen is opened and returned.
	 */
	private Activity business() {
		Activity data = open(R.id.ll_personal_center);
		await(() -> !text(data, R.id.tv_sex).isEmpty());
		click(data, R.id.rl_edu_info);
		assertEquals(View.VISIBLE, next(data).findViewById(R.id.tv_no_certify).getVisibility());
		click(data, R.id.rl_business_info);
		return next(data);
	}

	/**
	 * Builds row 0 straight from the adapter, so the row does not depend on the list having been
	 * laid out.
	 */
	private static View firstRow(Activity screen) {
		ListView list = (ListView) screen.findViewById(R.id.listView1);
		return list.getAdapter().getView(0, null, list);
	}

	/**
	 * Gives the drawable resource the row's status icon was created from, which tells the
	 * certified icon from the uncertified one.
	 */
	private static int icon(View row) {
		return shadowOf(((ImageView) row.findViewById(R.id.img_renzheng_item)).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void uncertifiedBusinessIsApplied() throws Exception {
		register();
		// Creates a business certification for organisation 2 and position 4, which starts out
		// uncertified.
		api("api/user/certify", "user_id", userId, "cert_type", "1", "cert_org_id", "2", "cert_position_id", "4");
		Activity business = business();
		View row = firstRow(business);
		assertEquals("广州市福建商会", text(row, R.id.tv_school_item));
		assertEquals("会员", text(row, R.id.tv_major_item));
		assertEquals(R.drawable.unrenzheng, icon(row));
		row.findViewById(R.id.btn_item).performClick();
		// The popup is held in a private field of the business screen, so it is read by
		// reflection.
		Field field = BusinessActivity.class.getDeclaredField("popupWindow");
		field.setAccessible(true);
		View popup = ((PopupWindow) field.get(business)).getContentView();
		assertEquals("您的商会", text(popup, R.id.tv_center_type));
		assertEquals("广州市福建商会-会员", text(popup, R.id.tv_center_certify));
		popup.findViewById(R.id.tv_sure).performClick();
		// The confirm tap must set the certification's cert_status to "1" on the server.
		await(() -> "1".equals(row("certifications", "user_id", userId).get("cert_status")));
		clickText(business, "认证");
		assertEquals(UserCertificationActivity.class.getName(), started(business));

		// The business screen is opened again so its first row is built from the updated data: the
		// certified icon and no apply button.
		View certified = firstRow(business());
		assertEquals(R.drawable.renzheng, icon(certified));
		assertEquals(View.GONE, certified.findViewById(R.id.btn_item).getVisibility());
		MainActivity main = meTab();
		assertEquals("1", text(main, R.id.tv_my_renzheng));
		click(main, R.id.rl_my_renzheng);
		assertEquals(CertifySuccessActivity.class.getName(), started(main));
	}

	/** A touch on the popup's background before the answer comes closes it, and the answer still counts. */
	@Test
	public void popupClosedBeforeTheAnswer() throws Exception {
		// One certification each of types 1, 3 and 4, matching the business, position and platform
		// screens opened by the loop below.
		register();
		api("api/user/certify", "user_id", userId, "cert_type", "1", "cert_org_id", "1", "cert_position_id", "4");
		api("api/user/certify", "user_id", userId, "cert_type", "3", "cert_org_id", "7", "cert_position_id", "6", "cert_industry_id", "2");
		api("api/user/certify", "user_id", userId, "cert_type", "4", "cert_org_id", "9", "cert_position_id", "9");
		Activity data = open(R.id.ll_personal_center);
		await(() -> !text(data, R.id.tv_sex).isEmpty());
		for (int item : new int[] { R.id.rl_business_info, R.id.rl_position_info, R.id.rl_platform_info }) {
			click(data, item);
			Activity screen = next(data);
			firstRow(screen).findViewById(R.id.btn_item).performClick();
			View popup = shadowOf(screen.getApplication()).getLatestPopupWindow().getContentView();
			popup.findViewById(R.id.tv_sure).performClick();
			// A touch at the popup's corner closes it right after confirm, before the server has
			// answered.
			popup.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
			// A log entry under the screen's class name is the sign that the answer was handled
			// even though the popup was closed.
			await(() -> !ShadowLog.getLogsForTag(screen.getClass().getSimpleName()).isEmpty());
		}
		// Every certification of this user must have ended with cert_status "1".
		assertTrue(server.table("certifications").stream().filter(c -> userId.equals(c.get("user_id"))).allMatch(c -> "1".equals(c.get("cert_status"))));
	}
}
