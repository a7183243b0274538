/*
 * Runs the account and onboarding flows through real screens against the backend server:
 * registration by SMS code, login with the captcha shown after a wrong password, password
 * retrieval, the profile form with its province, city and county pickers, certifications added on
 * four tabs and confirmed at a later first login, and failures shown as toasts. Static helpers
 * register, login, pick, clickRow and apply chain screens by starting each started intent with
 * next or startIntent, and results are read back from the server's tables. Each test draws a fresh
 * random phone, so rows left by other tests don't match.
 */
package com.hyphenate.chatuidemo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.cyviza.utils.CodeUtils;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chatuidemo.ui.MainActivity;
import com.solnofen.mszj.AppTest;
import com.solnofen.mszj.R;
import com.solnofen.mszj.wxapi.WXEntryActivity;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.stream.Collectors;

/**
 * The account and onboarding jobs (J1–J7, J35), from the login screen as a user runs them.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountTest extends AppTest {

	/**
	 * Six letters and digits, inside the 6 to 16 rule the register form enforces.
	 */
	private static final String PASSWORD = "abc123";

	/**
	 * Adds a value below 89999999 to 10000000, so the suffix has eight digits from 10000000 to
	 * 99999998 and the phone eleven, such as 13910000000; a repeat is possible but unlikely.
	 */
	static String newPhone() {
		return "139" + (10000000 + new Random().nextInt(89999999));
	}

	/** J2 through the screens: Login → 注册 → SMS code → form. */
	static void register(String phone, String password) {
		Activity login = start(LoginActivity.class);
		click(login, R.id.regist_login_activity);
		Activity register = next(login);
		type(register, R.id.username, phone);
		click(register, R.id.btn_register_getcode);
		// The code is created on the server when the button is tapped, so it is awaited rather
		// than read at once.
		await(() -> server.lastSmsCode(phone) != null);
		type(register, R.id.edit_verification_code, server.lastSmsCode(phone));
		type(register, R.id.password, password);
		type(register, R.id.confirm_password, password);
		click(register, R.id.btn_register);
		awaitToast("注册成功");
		// A successful registration closes the form.
		assertTrue(register.isFinishing());
	}

	/** Logs in with the plain login button and returns the screen it opens. */
	static Activity login(String phone, String password) {
		Activity login = start(LoginActivity.class);
		type(login, R.id.username, phone);
		type(login, R.id.password, password);
		click(login, R.id.btn_login);
		// Login completes on a server answer; the login screen finishing marks that it has started
		// the next screen.
		await(login::isFinishing);
		return next(login);
	}

	/**
	 * Linear search of the users table by cell_phone; null when no row matches, which
	 * registerRefusesBadInput relies on.
	 */
	static Map<String, Object> user(String phone) {
		for (Map<String, Object> row : server.table("users")) {
			if (phone.equals(row.get("cell_phone"))) {
				return row;
			}
		}
		return null;
	}

	/** Opens the picker the caller just started, waits for its list, picks a row and hands the result back. */
	static Activity pick(Activity caller, int row) {
		// Takes the intent the caller started for a result and runs the picker from it with the
		// same intent.
		ShadowActivity.IntentForResult request = shadowOf(caller).getNextStartedActivityForResult();
		Activity picker = startIntent(request.intent);
		clickRow(picker, row);
		// A result is forwarded only if the picker set one; otherwise the caller receives nothing.
		if (shadowOf(picker).getResultIntent() != null) {
			shadowOf(caller).receiveResult(request.intent, shadowOf(picker).getResultCode(),
					shadowOf(picker).getResultIntent());
		}
		return picker;
	}

	static void clickRow(Activity list, int row) {
		ListView view = (ListView) list.findViewById(R.id.listview_city);
		// Waits until the adapter holds more rows than the index, so row 0 needs at least one
		// loaded row.
		await(() -> view.getAdapter().getCount() > row);
		// performItemClick needs a row view, so one is built from the adapter, with the row index
		// used as both position and id.
		view.performItemClick(view.getAdapter().getView(row, null, view), row, row);
	}

	@Test
	public void registerThenLogIn() {
		String phone = newPhone();
		register(phone, PASSWORD);
		// Registration also creates a chat account named after the phone.
		assertEquals(phone, user(phone).get("hx_user"));

		Activity next = login(phone, PASSWORD);
		assertEquals(PerfectInformationActivity.class, next.getClass());
		// Login stores the server's user_id in the USERID preferences.
		assertEquals(user(phone).get("user_id"), next.getSharedPreferences("USERID", 0).getString("user_id", null));
		assertTrue(DemoHelper.getInstance().isLoggedIn());

		// Signing out of chat first lets the second login run through the form; a user who has
		// logged in before then goes to the main screen.
		signOutOfChat();
		assertEquals(MainActivity.class, login(phone, PASSWORD).getClass());
	}

	/** Signs out of chat, so the login screen shows its form again. */
	private static void signOutOfChat() {
		EMClient.getInstance().logout(true);
	}

	@Test
	public void registerRefusesBadInput() {
		Activity register = start(RegisterActivity.class);
		// With every field empty, the phone check fires first.
		click(register, R.id.btn_register);
		assertEquals("手机号不能为空", toast());

		String phone = newPhone();
		type(register, R.id.username, phone);
		type(register, R.id.edit_verification_code, "123456");
		type(register, R.id.password, PASSWORD);
		// The confirmation differs in its last digit, so the mismatch is refused before any
		// request.
		type(register, R.id.confirm_password, "abc124");
		click(register, R.id.btn_register);
		assertEquals("两次输入的密码不一致", toast());

		// Three letters break the 6 to 16 rule, which is shown as an error on the field rather
		// than a toast.
		type(register, R.id.password, "abc");
		type(register, R.id.confirm_password, "abc");
		click(register, R.id.btn_register);
		assertEquals("请输入6~16位字母与数字", ((EditText) register.findViewById(R.id.password)).getError().toString());

		type(register, R.id.password, PASSWORD);
		type(register, R.id.confirm_password, PASSWORD);
		click(register, R.id.btn_register);
		// The made-up code makes the server refuse: the toast begins with 注册失败： and no user row is
		// created.
		awaitToast("注册失败：");
		assertNull(user(phone));
	}

	@Test
	public void loginRefusesWrongPasswordAndCaptcha() {
		String phone = newPhone();
		register(phone, PASSWORD);
		Activity login = start(LoginActivity.class);
		click(login, R.id.btn_login);
		assertEquals("手机号不能为空", toast());

		type(login, R.id.username, phone);
		type(login, R.id.password, "wrong123");
		click(login, R.id.btn_login);
		// A wrong password brings up the captcha row and hides the plain login row, so the next
		// try goes through btn_login_certifi.
		await(() -> login.findViewById(R.id.ll_certifi).isShown());
		assertFalse(login.findViewById(R.id.ll_no_certification).isShown());

		type(login, R.id.password, PASSWORD);
		type(login, R.id.edt_certification, "????");
		click(login, R.id.btn_login_certifi);
		// The wrong captcha is refused at once, with no server round trip, since the toast is read
		// without waiting.
		assertEquals("验证码错误，请重新输入", toast());

		// The captcha CodeUtils drew is typed back in lower case, so the check must accept it
		// whatever the case.
		type(login, R.id.edt_certification, CodeUtils.getInstance().getCode().toLowerCase());
		click(login, R.id.btn_login_certifi);
		await(login::isFinishing);
		assertEquals(PerfectInformationActivity.class, next(login).getClass());
	}

	@Test
	public void retrievedPasswordLogsIn() {
		String phone = newPhone();
		register(phone, PASSWORD);
		Activity login = start(LoginActivity.class);
		click(login, R.id.forgot_password);
		Activity retrieve = next(login);
		type(retrieve, R.id.username, phone);
		click(retrieve, R.id.btn_retrieve_getcode);
		// The registration code stays in sms_codes under type 1, so the wait ends only once the
		// last code differs from it, meaning the retrieval code has been issued.
		await(() -> server.lastSmsCode(phone) != null && !server.lastSmsCode(phone).equals(smsOf(phone, "1")));
		type(retrieve, R.id.edit_verification_code, server.lastSmsCode(phone));
		type(retrieve, R.id.password, "new456");
		type(retrieve, R.id.confirm_password, "new456");
		click(retrieve, R.id.btn_retrieve);
		awaitToast("找回密码成功");
		assertTrue(retrieve.isFinishing());
		// The new key goes in the request's body, not in its address.
		Map<String, String> reset = server.requests("user/find_password").stream().filter(r -> phone.equals(r.get("mobile"))).findFirst().get();
		// Method and query are checked together, the query being recorded as the text null.
		assertEquals(Arrays.asList("POST", "null"), Arrays.asList(reset.get("method"), reset.get("query")));

		assertEquals(PerfectInformationActivity.class, login(phone, "new456").getClass());
	}

	/**
	 * Returns the code of the first sms_codes row matching phone and type, as text, or null if
	 * none matches.
	 */
	private static String smsOf(String phone, String type) {
		for (Map<String, Object> row : server.table("sms_codes")) {
			if (phone.equals(row.get("mobile")) && type.equals(row.get("type"))) {
				return String.valueOf(row.get("code"));
			}
		}
		return null;
	}

	@Test
	public void retrieveRefusesUnknownPhone() {
		Activity retrieve = start(RetrieveActivity.class);
		type(retrieve, R.id.username, newPhone());
		type(retrieve, R.id.edit_verification_code, "123456");
		type(retrieve, R.id.password, PASSWORD);
		type(retrieve, R.id.confirm_password, PASSWORD);
		click(retrieve, R.id.btn_retrieve);
		awaitToast("找回密码失败：");
		// A failed retrieval leaves the screen open and its progress dialog closed.
		assertFalse(retrieve.isFinishing());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void completeProfileWithAreaPicker() {
		String phone = newPhone();
		register(phone, PASSWORD);
		Activity perfect = login(phone, PASSWORD);
		assertEquals(phone, text(perfect, R.id.mobile_perfect));
		click(perfect, R.id.btn_sure);
		assertEquals("带*号为必填", toast());
		// An incomplete form only shows the toast; nothing is started.
		assertNull("an incomplete form goes no further", shadowOf(perfect).getNextStartedActivity());
		type(perfect, R.id.name_perfect, "张三");
		type(perfect, R.id.ID_perfect, "350102199001011234");
		click(perfect, R.id.radio0);
		((EditText) perfect.findViewById(R.id.company_name).findViewById(R.id.ext_title_edit)).setText("福州闽商公司");

		// The birthplace picker chains three screens: each row tap starts the next level, and the
		// county screen finishes once its row is picked.
		click(perfect, R.id.birthplace_rl_perfect);
		Activity province = next(perfect);
		clickRow(province, 0);
		Activity city = next(province);
		clickRow(city, 0);
		Activity county = next(city);
		clickRow(county, 0);
		assertTrue(county.isFinishing());
		// The profile screen is resumed by hand, as it would be when the county screen closes,
		// before its birthplace text is read.
		InstrumentationRegistry.getInstrumentation().callActivityOnResume(perfect);
		assertTrue(text(perfect, R.id.birthplace_perfect).startsWith("福建省福州市"));

		click(perfect, R.id.btn_sure);
		// Nothing starts on the tap itself; the peek-based wait then sees the started intent
		// without taking it off the queue, so next can still start it.
		assertNull("certification opens on the server's answer only", shadowOf(perfect).getNextStartedActivity());
		await(() -> shadowOf(perfect).peekNextStartedActivity() != null);
		assertEquals(UserCertificationActivity.class, next(perfect).getClass());
		assertEquals("张三", user(phone).get("user_name"));
		Map<String, Object> saved = user(phone);
		assertEquals("1", saved.get("sex"));
		assertEquals("350102199001011234", saved.get("id_card"));
		assertEquals("1", saved.get("is_complete"));
		// company_name is stored as a list holding the single typed name.
		assertEquals(List.of("福州闽商公司"), saved.get("company_name"));
		assertFalse(String.valueOf(saved.get("born_county")).isEmpty());
	}

	@Test
	public void laterOnProfileGoesToMain() {
		String phone = newPhone();
		register(phone, PASSWORD);
		Activity perfect = login(phone, PASSWORD);
		click(perfect, R.id.btn_later_perfect);
		assertEquals(MainActivity.class, next(perfect).getClass());
	}

	/** J6 then J7: certifications added on the four tabs are submitted, then confirmed at the next first login. */
	@Test
	public void addAndConfirmCertifications() {
		String phone = newPhone();
		register(phone, PASSWORD);
		login(phone, PASSWORD);
		FragmentActivity certification = (FragmentActivity) start(UserCertificationActivity.class);
		// Each call fills one tab with the first row of every picker and applies it; the last tab
		// has its own apply button.
		apply(certification, 0, ShangHuiFragment.class, R.id.btn_application, R.id.img_business, R.id.img_business_position);
		apply(certification, 1, SchoolFragment.class, R.id.btn_application, R.id.img_school, R.id.img_record, R.id.img_major);
		apply(certification, 2, CompanyFragment.class, R.id.btn_application, R.id.img_company, R.id.img_position, R.id.img_industry);
		apply(certification, 3, PlatformFragment.class, R.id.btn_platform, R.id.img_position, R.id.img_institutions);
		ListView shown = (ListView) certification.findViewById(R.id.listView1);
		assertEquals(4, shown.getAdapter().getCount());
		// Removing row 1 from the list of four applications leaves three to submit.
		shown.getAdapter().getView(1, null, shown).findViewById(R.id.view_btn).performClick();
		assertEquals(3, shown.getAdapter().getCount());

		click(certification, R.id.btn_sure);
		assertEquals(MainActivity.class, next(certification).getClass());
		await(() -> certifications(phone).size() == 3);
		// After the removal, no saved certification has cert_type 2.
		assertTrue(certifications(phone).stream().noneMatch(c -> "2".equals(c.get("cert_type"))));

		signOutOfChat();
		// Clearing isFirstIn makes the next login count as a first one, which opens the confirm
		// screen.
		certification.getSharedPreferences("isFirstIn", 0).edit().clear().commit();
		Activity success = login(phone, PASSWORD);
		assertEquals(CertifySuccessActivity.class, success.getClass());
		ExpandableListView list = (ExpandableListView) success.findViewById(R.id.expandableListView);
		// The three submitted certifications fall into groups 0, 2 and 3; the wait ends once all
		// three have loaded.
		await(() -> list.getExpandableListAdapter().getChildrenCount(0) + list.getExpandableListAdapter().getChildrenCount(2)
				+ list.getExpandableListAdapter().getChildrenCount(3) == 3);
		// One child view is built and reused as convertView for group 2, whose checkbox is then
		// unchecked, so that certification stays at cert_status 0 while the others become 1.
		View row = list.getExpandableListAdapter().getChildView(0, 0, false, null, list);
		((CheckBox) list.getExpandableListAdapter().getChildView(2, 0, false, row, list).findViewById(R.id.checkBox)).setChecked(false);
		click(success, R.id.btn_sure);
		assertEquals(MainActivity.class, next(success).getClass());
		await(() -> certifications(phone).stream().filter(c -> !"3".equals(c.get("cert_type"))).allMatch(c -> "1".equals(c.get("cert_status"))));
		assertTrue(certifications(phone).stream().anyMatch(c -> "3".equals(c.get("cert_type")) && "0".equals(c.get("cert_status"))));
	}

	@Test
	public void certificationSubmitFailureIsShown() {
		FragmentActivity certification = (FragmentActivity) start(UserCertificationActivity.class);
		apply(certification, 0, ShangHuiFragment.class, R.id.btn_application, R.id.img_business, R.id.img_business_position);
		// The address is saved and restored in finally, so later tests still reach the backend if
		// the toast wait fails.
		String up = System.getProperty("mszj.server");
		System.setProperty("mszj.server", "http://127.0.0.1:1");
		try {
			click(certification, R.id.btn_sure);
			awaitToast("认证提交失败");
		} finally {
			System.setProperty("mszj.server", up);
		}
	}

	@Test
	public void confirmBeforeCertificationsLoad() {
		// The refusal toast is read at once, and the screen must stay open.
		synchronized (server) { // the server answers get_certify only after the tap
			Activity success = start(CertifySuccessActivity.class);
			click(success, R.id.btn_sure);
			assertEquals("认证信息尚未获取", toast());
			assertFalse(success.isFinishing());
		}
	}

	/** Fills one certification tab through its pickers (first row each) and applies it. */
	private static void apply(FragmentActivity activity, int page, Class<?> type, int apply, int... pickers) {
		((ViewPager) activity.findViewById(R.id.id_vp)).setCurrentItem(page);
		// Idling the main looper lets the pager create the page's fragment before it is looked up.
		shadowOf(Looper.getMainLooper()).idle();
		Fragment tab = tab(activity, type);
		for (int picker : pickers) {
			tab.getView().findViewById(picker).performClick();
			// Clicking the picker view starts the picker for a result, which pick answers with its
			// first row.
			pick(activity, 0);
		}
		tab.getView().findViewById(apply).performClick();
	}

	private static Fragment tab(FragmentActivity activity, Class<?> type) {
		// Waits because the pager may add the fragment only after the looper runs; the first
		// fragment of that type is returned.
		await(() -> activity.getSupportFragmentManager().getFragments().stream().anyMatch(type::isInstance));
		return activity.getSupportFragmentManager().getFragments().stream().filter(type::isInstance).findFirst().get();
	}

	private static List<Map<String, Object>> certifications(String phone) {
		Object id = user(phone).get("user_id");
		// The id is compared with equals, so user_id must have the same type in both tables.
		return server.table("certifications").stream().filter(c -> id.equals(c.get("user_id")))
				.collect(Collectors.toList());
	}

	@Test
	public void weChatEntryOpensAndCloses() {
		// The entry screen is started by class name under the app's package and must finish as
		// soon as it is set up.
		Activity entry = startIntent(new Intent().setClassName("com.solnofen.mszj", WXEntryActivity.class.getName()));
		assertTrue(entry.isFinishing());
	}
}
