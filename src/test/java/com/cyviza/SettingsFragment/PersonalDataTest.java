/*
 * Exercises the personal data screen reached from the me tab. Each test opens an edit screen from
 * it, fills the form as a user would, and saves. It then hands the result back with returnResult
 * and checks three places: the value on the data screen, the user's row in the server table, and
 * what a freshly opened screen shows. Further tests cover saves refused for empty fields, contact
 * lists with several entries, head and ID pictures given through pickImage, uploads that fail
 * against an unreachable or erroring server, and the title bar button that opens the user's QR
 * code.
 */
package com.cyviza.SettingsFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import com.cyviza.utils.ExtView;
import com.hyphenate.easeui.widget.EaseSwitchButton;
import com.solnofen.mszj.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Map;

/**
 * J27: personal data, each edit saved on the server and shown back after reopening the screen.
 */
@RunWith(RobolectricTestRunner.class)
public class PersonalDataTest extends MeTest {

	/**
	 * The sex text is empty until the server's data has been shown, so it is awaited before the
	 * screen is used.
	 */
	private Activity personalData() {
		Activity data = open(R.id.ll_personal_center);
		await(() -> !text(data, R.id.tv_sex).isEmpty());
		return data;
	}

	/** Opens a row of the personal data screen. */
	private static Activity edit(Activity data, int row) {
		click(data, row);
		return next(data);
	}

	@Test
	public void nameSexAndSignatureAreSavedAndShownBack() {
		Activity data = personalData();
		Activity name = edit(data, R.id.rl_name);
		type(name, R.id.edit_name, "周明远");
		clickText(name, "保存");
		// returnResult hands the edit screen's result to the data screen; without it tv_name would
		// not change.
		returnResult(data, name);
		assertText("周明远", data, R.id.tv_name);

		Activity sex = edit(data, R.id.rl_sex);
		// The first option, stored on the server as "1" and shown as 男.
		click(sex, R.id.radio0);
		clickText(sex, "保存");
		returnResult(data, sex);
		assertText("男", data, R.id.tv_sex);

		Activity sign = edit(data, R.id.rl_sign);
		type(sign, R.id.edit_detail_info, "爱拼才会赢");
		assertText("15", sign, R.id.tv_num);
		clickText(sign, "保存");
		returnResult(data, sign);
		assertText("爱拼才会赢", data, R.id.tv_sign);

		Map<String, Object> user = row("users", "user_id", userId);
		assertEquals("周明远", user.get("user_name"));
		assertEquals("1", user.get("sex"));
		assertEquals("爱拼才会赢", user.get("personal_signature"));
		// Reopening goes through meTab, which logs in again, so the values come back from the
		// server and not from the old screen.
		Activity again = personalData();
		assertText("周明远", again, R.id.tv_name);
		assertText("男", again, R.id.tv_sex);
		assertText("爱拼才会赢", again, R.id.tv_sign);
		assertArrowsClear(again, R.id.tv_name, R.id.tv_sex, R.id.tv_address, R.id.tv_weixin, R.id.tv_qq, R.id.tv_email, R.id.tv_sign);
		Activity sexAgain = edit(again, R.id.rl_sex);
		// The sex screen shows the current value in its own tv_name view.
		assertText("男", sexAgain, R.id.tv_name);
	}

	@Test
	public void usualAreaIsPickedAndSaved() {
		Activity data = personalData();
		Activity address = edit(data, R.id.rl_address);
		assertText("未填写", address, R.id.tv_area_info);
		click(address, R.id.rl_area);
		// pickArea taps one row in each of the three picker levels, then resumes the address
		// screen so that it shows the pick.
		pickArea(address, "广东省", "深圳市", "南山区");
		assertText("广东省深圳市南山区", address, R.id.tv_area_info);
		type(address, R.id.edit_detail_info, "科技园");
		clickText(address, "保存");
		returnResult(data, address);
		assertText("广东省深圳市南山区", data, R.id.tv_address);

		Map<String, Object> user = row("users", "user_id", userId);
		// The pick is stored as three codes plus the typed detail.
		assertEquals(Arrays.asList("440000", "440300", "440305", "科技园"), Arrays.asList(user.get("often_province"),
				user.get("often_city"), user.get("often_county"), user.get("often_address")));
		Activity again = edit(personalData(), R.id.rl_address);
		assertText("广东省深圳市南山区", again, R.id.tv_area_info);
	}

	@Test
	public void emptyAddressSignatureOrSexIsRefused() {
		Activity data = personalData();
		Activity address = edit(data, R.id.rl_address);
		// Saving with no detail typed is refused with a toast, and the screen stays open.
		clickText(address, "保存");
		assertEquals("详细地址未填", toast());
		assertFalse(address.isFinishing());

		Activity sign = edit(data, R.id.rl_sign);
		clickText(sign, "保存");
		assertEquals("个性签名未填", toast());
		assertFalse(sign.isFinishing());

		Activity sex = edit(data, R.id.rl_sex);
		clickText(sex, "保存");
		assertEquals("性别未选", toast());
		assertFalse(sex.isFinishing());
	}

	/**
	 * Overloads the inherited row(table, column, value) and is told apart from it by parameter
	 * types; it returns entry i's text field.
	 */
	private static EditText row(ExtView list, int i) {
		return (EditText) list.getChildAt(i).findViewById(R.id.ext_title_edit);
	}

	@Test
	public void contactListsKeepEveryNumber() {
		Activity data = personalData();
		Activity weixin = edit(data, R.id.rl_weixin);
		ExtView numbers = (ExtView) weixin.findViewById(R.id.weixin);
		row(numbers, 0).setText("wx_first");
		// findViewById finds the add button of the first entry, and the click adds a second entry
		// at index 1.
		numbers.findViewById(R.id.ext_title_btn).performClick();
		row(numbers, 1).setText("wx_second");
		clickText(weixin, "保存");
		returnResult(data, weixin);
		// The data screen shows only the first number, while both are saved.
		assertText("wx_first", data, R.id.tv_weixin);

		Activity qq = edit(data, R.id.rl_qq);
		// The QQ and email screens use the same view id, weixin, for their list.
		row((ExtView) qq.findViewById(R.id.weixin), 0).setText("12345");
		clickText(qq, "保存");
		returnResult(data, qq);
		assertText("12345", data, R.id.tv_qq);

		Activity email = edit(data, R.id.rl_email);
		row((ExtView) email.findViewById(R.id.weixin), 0).setText("me@example.com");
		clickText(email, "保存");
		returnResult(data, email);
		assertText("me@example.com", data, R.id.tv_email);

		Map<String, Object> user = row("users", "user_id", userId);
		assertEquals(Arrays.asList("wx_first", "wx_second"), user.get("wechat_num"));
		assertEquals(Arrays.asList("12345"), user.get("qq_num"));
		assertEquals(Arrays.asList("me@example.com"), user.get("email"));
		Activity again = personalData();
		assertText("12345", again, R.id.tv_qq);
		ExtView shown = (ExtView) edit(again, R.id.rl_weixin).findViewById(R.id.weixin);
		// The reopened screen rebuilds one entry per stored number, in order.
		assertEquals(2, shown.getChildCount());
		assertEquals("wx_first", row(shown, 0).getText().toString());
		assertEquals("wx_second", row(shown, 1).getText().toString());
	}

	@Test
	public void headImageIsUploaded() throws Exception {
		Activity data = personalData();
		Activity head = edit(data, R.id.rl_head);
		click(head, R.id.img_head);
		pickImage(head);
		clickText(head, "保存");
		// The upload finishes in the background, so its success toast is awaited before the result
		// is handed back.
		awaitToast("修改成功");
		returnResult(data, head);
		// The stored path shows the server kept the picture under uploads/.
		assertTrue(((String) row("users", "user_id", userId).get("user_image")).startsWith("uploads/"));
	}

	@Test
	public void idInfoAndPhotosAreSaved() throws Exception {
		Activity data = personalData();
		Activity id = edit(data, R.id.rl_id_info);
		assertText("未填写", id, R.id.tv_native_info);
		type(id, R.id.edit_id_info, "350102199001011234");
		click(id, R.id.rl_native);
		pickArea(id, "福建省", "福州市", "鼓楼区");
		assertText("福建省福州市鼓楼区", id, R.id.tv_native_info);
		// Turning off this switch is later stored as card_look "0" and shown closed.
		click(id, R.id.btn_id);
		click(id, R.id.upload_img);
		// Each image view starts its own pick, and pickImage answers the latest request, so the
		// clicks and picks must alternate.
		pickImage(id);
		click(id, R.id.upload_img_id_behind);
		pickImage(id);
		clickText(id, "保存");
		await(id::isFinishing);
		// front_image is filled only once the upload has reached the server.
		await(() -> !((String) row("users", "user_id", userId).get("front_image")).isEmpty());
		// Waits until no thread's stack mentions IDInfoActivity, so the screen's background work
		// has ended before the row is read.
		await(() -> Thread.getAllStackTraces().keySet().stream().noneMatch(t -> Arrays.toString(t.getStackTrace()).contains("IDInfoActivity")));

		Map<String, Object> user = row("users", "user_id", userId);
		assertEquals("350102199001011234", user.get("id_card"));
		assertEquals("350102", user.get("born_county"));
		assertEquals(Arrays.asList("0", "1", "1"), Arrays.asList(user.get("card_look"), user.get("area_look"), user.get("image_look")));
		assertTrue(((String) user.get("behind_image")).startsWith("uploads/"));
		Activity again = edit(personalData(), R.id.rl_id_info);
		assertText("350102199001011234", again, R.id.edit_id_info);
		// With no key listener, the ID number cannot be edited once it has been saved.
		assertNull(((EditText) again.findViewById(R.id.edit_id_info)).getKeyListener());
		assertText("福建省福州市鼓楼区", again, R.id.tv_native_info);
		assertFalse(((EaseSwitchButton) again.findViewById(R.id.btn_id)).isSwitchOpen());
		assertTrue(((EaseSwitchButton) again.findViewById(R.id.btn_native)).isSwitchOpen());
		for (int photo : new int[] { R.id.upload_img, R.id.upload_img_id_behind }) {
			ImageView shown = (ImageView) again.findViewById(photo);
			// A ColorDrawable is the placeholder shown until the stored picture has loaded.
			await(() -> shown.getDrawable() != null && !(shown.getDrawable() instanceof ColorDrawable));
		}
		// Saved again with no new pick, the place is not sent, so the stored one stays.
		clickText(again, "保存");
		// The two saves together make four card_detail requests from this user, and two of them
		// lack born_province.
		await(() -> server.requests("new/card_detail").stream().filter(r -> userId.equals(r.get("user_id"))).count() == 4);
		assertEquals(2, server.requests("new/card_detail").stream()
				.filter(r -> userId.equals(r.get("user_id")) && !r.containsKey("born_province")).count());
	}

	@Test
	public void failedUploadsAreSaid() throws Exception {
		Activity data = personalData();
		Activity head = edit(data, R.id.rl_head);
		click(head, R.id.img_head);
		pickImage(head);
		// Both screens are opened while the server still answers, since opening them needs it.
		Activity id = edit(data, R.id.rl_id_info);
		// Nothing listens on port 1 of localhost, so each request fails to connect.
		System.setProperty("mszj.server", "http://127.0.0.1:1");
		try {
			clickText(head, "保存");
			await(() -> ShadowToast.showedToast("网络异常"));
			// Cleared so that the next await cannot match the toast that was already shown.
			ShadowToast.reset();
			clickText(id, "保存");
			await(() -> ShadowToast.showedToast("网络异常"));
			ShadowToast.reset();
			// Second round: the requests get an answer, but it is the error page, and the same
			// toast is expected.
			answerEveryRequestWith(ERROR_PAGE);
			clickText(head, "保存");
			await(() -> ShadowToast.showedToast("网络异常"));
			ShadowToast.reset();
			clickText(id, "保存");
			await(() -> ShadowToast.showedToast("网络异常"));
		} finally {
			// Runs whatever happens in the try block, so startServer is called even when an await
			// fails.
			startServer();
		}
	}

	/** J25: the title bar's right button opens my QR code. */
	@Test
	public void titleButtonOpensMyQrCode() {
		Activity data = personalData();
		((ViewGroup) data.findViewById(R.id.easeTitleBar)).getChildAt(2).performClick();
		// Child 2 of the title bar is the right-hand button.
		Activity scan = next(data);
		assertEquals("com.cyviza.ContactFragment.MyScanActivity", scan.getClass().getName());
		// The QR screen is given the logged-in user's id.
		assertEquals(userId, scan.getIntent().getStringExtra("user_id"));
	}
}
