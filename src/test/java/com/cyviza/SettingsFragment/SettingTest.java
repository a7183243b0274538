/*
 * Checks the settings screens: a password reset confirmed by an SMS code, which replaces the
 * account's app key and leads to the login screen; the refusals for a missing code, unequal
 * passwords and a wrong code; and message switches that keep their state on a fresh screen.
 * mobileCertify is the shared path from settings to the code screen.
 */
package com.cyviza.SettingsFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

import android.app.Activity;
import android.content.Context;

import com.hyphenate.chatuidemo.LoginActivity;
import com.hyphenate.chatuidemo.ui.MainActivity;
import com.hyphenate.easeui.widget.EaseSwitchButton;
import com.solnofen.mszj.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * J33: settings: a new password by SMS code, which then logs in; message switches kept.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingTest extends MeTest {

	/**
	 * Opens settings, taps the change-password row and returns the screen that asks for the SMS
	 * code.
	 */
	private Activity mobileCertify() {
		Activity setting = open(R.id.rl_setting);
		click(setting, R.id.rl_change_password);
		return next(setting);
	}

	@Test
	public void newPasswordBySmsCodeLogsIn() {
		Activity certify = mobileCertify();
		// The phone is masked by keeping its first three digits and those from index 7 on:
		// 13912345678 shows as 139****5678.
		assertText("请输入手机" + phone.substring(0, 3) + "****" + phone.substring(7) + "收到的验证码", certify, R.id.tv_mobile);
		// The code left from registration is read first, so the wait below ends only once a new
		// code exists for this phone.
		String registerCode = server.lastSmsCode(phone);
		click(certify, R.id.getCertify);
		await(() -> !registerCode.equals(server.lastSmsCode(phone)));
		type(certify, R.id.eidtText, server.lastSmsCode(phone));
		clickText(certify, "下一步");
		Activity resert = next(certify);
		type(resert, R.id.eidt_password, "newpass99");
		type(resert, R.id.eidt_again_password, "newpass99");
		// The key is read before submitting, so the later check proves the reset replaced it.
		String oldKey = (String) row("users", "user_id", userId).get("app_key");
		clickText(resert, "完成");
		awaitToast("重置成功");
		assertEquals(LoginActivity.class.getName(), started(resert));
		assertNotEquals(oldKey, row("users", "user_id", userId).get("app_key"));

		// The new password then reaches the main screen.
		assertEquals(MainActivity.class, logIn(phone, "newpass99").getClass());
	}

	@Test
	public void unequalPasswordsOrNoCodeAreRefused() {
		Activity certify = mobileCertify();
		clickText(certify, "下一步");
		assertEquals("请输入验证码", toast());
		// Any six digits get past the first screen; the wrong code is only refused once the
		// passwords agree and the request is sent.
		type(certify, R.id.eidtText, "123456");
		clickText(certify, "下一步");
		Activity resert = next(certify);
		type(resert, R.id.eidt_password, "newpass99");
		type(resert, R.id.eidt_again_password, "newpass98");
		clickText(resert, "完成");
		assertEquals("两次输入的密码不一致", toast());
		// With matching passwords the request reaches the server, so its refusal is awaited rather
		// than read at once.
		type(resert, R.id.eidt_again_password, "newpass99");
		clickText(resert, "完成");
		awaitToast("重置密码失败：验证码错误");
	}

	@Test
	public void messageSwitchesAreKept() {
		Activity setting = open(R.id.rl_setting);
		click(setting, R.id.rl_message_setting);
		Activity messages = next(setting);
		// The tap turns the switch off and stores false under receive_basket; the read's default
		// of true shows the value was really written.
		click(messages, R.id.rl_message_tilanzi);
		assertFalse(((EaseSwitchButton) messages.findViewById(R.id.btn_message_tilanzi)).isSwitchOpen());
		assertFalse(messages.getSharedPreferences("receive_basket", Context.MODE_PRIVATE).getBoolean("receive_basket", true));

		click(setting, R.id.rl_message_setting);
		// A new screen opened from the same settings screen must show the stored state, not the
		// first screen's view.
		Activity again = next(setting);
		assertFalse(((EaseSwitchButton) again.findViewById(R.id.btn_message_tilanzi)).isSwitchOpen());
		// The untouched switch stays open.
		assertEquals(true, ((EaseSwitchButton) again.findViewById(R.id.btn_message_gongyi)).isSwitchOpen());
	}
}
