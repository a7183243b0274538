package com.cyviza.ContactFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chatuidemo.LoginActivity;
import com.hyphenate.chatuidemo.RegisterActivity;
import com.hyphenate.chatuidemo.ui.MainActivity;
import com.solnofen.mszj.AppTest;
import com.solnofen.mszj.R;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Random;

/**
 * The contacts tests' users: registered and signed in through the account screens, their name, certification and
 * friendships put on the server through its HTTP paths, and ways to read lists and popups.
 */
public abstract class ContactTest extends AppTest {

	private static final Random RANDOM = new Random();

	/** A registered user of this run. */
	protected static class User {
		String mobile;
		String password = "abc12345";
		String userId;
		String name;
	}

	/** Registers a user through RegisterActivity and signs him in once; a certified one holds an approved chamber certification. */
	protected static User newUser(String name, boolean certified) throws Exception {
		User user = new User();
		user.mobile = "136" + String.format("%08d", RANDOM.nextInt(100000000));
		user.name = name;
		RegisterActivity register = start(RegisterActivity.class);
		type(register, R.id.username, user.mobile);
		click(register, R.id.btn_register_getcode);
		await(() -> server.lastSmsCode(user.mobile) != null);
		type(register, R.id.edit_verification_code, server.lastSmsCode(user.mobile));
		type(register, R.id.password, user.password);
		type(register, R.id.confirm_password, user.password);
		register.register(null);
		await(register::isFinishing);
		signIn(user);
		user.userId = RuntimeEnvironment.getApplication().getSharedPreferences("USERID", 0).getString("user_id", "");
		call("user/complete_info", "user_id", user.userId, "user_name", name, "sex", "1");
		if (certified) {
			String[] cert = { "user_id", user.userId, "cert_type", "1", "cert_org_id", "1", "cert_position_id", "4" };
			call("user/certify", cert);
			call("user/make_certify", cert);
		}
		return user;
	}

	/** Signs the user in through LoginActivity (signing out whoever is signed in) and opens the main screen. */
	protected static MainActivity signIn(User user) {
		EMClient.getInstance().logout(true);
		LoginActivity login = start(LoginActivity.class);
		type(login, R.id.username, user.mobile);
		type(login, R.id.password, user.password);
		login.loginNoCertifi(null);
		await(() -> user.mobile.equals(EMClient.getInstance().getCurrentUser()));
		return start(MainActivity.class);
	}

	/** The contacts tab of a freshly signed-in user, loaded. */
	protected static MainActivity contactsTab(User user) {
		MainActivity main = signIn(user);
		click(main, R.id.btn_contact);
		await(() -> main.findViewById(R.id.list_friend) != null);
		return main;
	}

	/** Makes the two users friends: a group each and both friend rows on the server, contacts in the chat service. */
	protected static void makeFriends(User a, User b) throws Exception {
		String groupA = new JSONObject(call("user/add_group", "user_id", a.userId, "group_name", "好友")).getJSONObject("data").getString("group_id");
		String groupB = new JSONObject(call("user/add_group", "user_id", b.userId, "group_name", "好友")).getJSONObject("data").getString("group_id");
		call("user/add_friend", "user_id", a.userId, "friend_id", b.userId, "friend_group_id", groupA);
		call("user/add_friend", "user_id", b.userId, "friend_id", a.userId, "friend_group_id", groupB);
		chatAs(a);
		EMClient.getInstance().contactManager().addContact(b.mobile, "");
		chatAs(b);
		EMClient.getInstance().contactManager().acceptInvitation(a.mobile);
		EMClient.getInstance().logout(true);
	}

	/** Signs the user in to the chat service only. */
	protected static void chatAs(User user) {
		EMClient.getInstance().login(user.mobile, "x", new EMCallBack() {
			@Override
			public void onSuccess() {
			}

			@Override
			public void onProgress(int progress, String status) {
			}

			@Override
			public void onError(int code, String message) {
			}
		});
	}

	/** GET on the server's Api/User (or given) path; fails unless it answers code 200. */
	protected static String call(String path, String... keyValues) throws Exception {
		StringBuilder url = new StringBuilder("http://127.0.0.1:" + server.port() + "/Api/" + path + "?");
		for (int i = 0; i + 1 < keyValues.length; i += 2) {
			url.append(keyValues[i]).append('=').append(URLEncoder.encode(keyValues[i + 1], "UTF-8")).append('&');
		}
		HttpURLConnection conn = (HttpURLConnection) new URL(url.toString()).openConnection();
		try (InputStream in = conn.getInputStream()) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			in.transferTo(out);
			String body = out.toString("UTF-8");
			assertEquals(body, 200, new JSONObject(body).getInt("code"));
			return body;
		}
	}

	/** The list's row at position, laid out as shown. */
	protected static View row(ListView list, int position) {
		list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 720, 4000);
		return list.getChildAt(position - list.getFirstVisiblePosition());
	}

	/** Taps the list's row at position. */
	protected static void clickRow(Activity activity, int listId, int position) {
		ListView list = (ListView) activity.findViewById(listId);
		list.performItemClick(row(list, position), position, list.getItemIdAtPosition(position));
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected static PopupWindow popup() {
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	/** The message of the alert dialog shown last. */
	protected static String alert() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue("no dialog", dialog != null && dialog.isShowing());
		return shadowOf(dialog).getMessage().toString();
	}

	protected static String text(View row, int id) {
		return ((android.widget.TextView) row.findViewById(id)).getText().toString();
	}

	protected static String string(int id) {
		return RuntimeEnvironment.getApplication().getString(id);
	}

	protected static <T extends Activity> T startWith(Class<T> type, android.content.Intent intent) {
		return Robolectric.buildActivity(type, intent).setup().get();
	}
}
