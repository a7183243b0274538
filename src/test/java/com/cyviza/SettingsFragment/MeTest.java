package com.cyviza.SettingsFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cyviza.utils.UploadUtil;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chatuidemo.CertifySuccessActivity;
import com.hyphenate.chatuidemo.LoginActivity;
import com.hyphenate.chatuidemo.PerfectInformationActivity;
import com.hyphenate.chatuidemo.RegisterActivity;
import com.hyphenate.chatuidemo.ui.MainActivity;
import com.solnofen.mszj.AppTest;
import com.solnofen.mszj.R;

import androidx.test.platform.app.InstrumentationRegistry;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The "me" tab's tests start as a user does: register, log in, skip the profile form, open the third tab.
 */
public abstract class MeTest extends AppTest {

	private static final AtomicInteger users = new AtomicInteger();
	protected static final String PASSWORD = "abc12345";

	protected String phone;
	protected String userId;

	/** Registers a new user through RegisterActivity, as J2 does. */
	protected void register() {
		phone = String.format("137%08d", (System.nanoTime() / 1000 + users.incrementAndGet()) % 100000000L);
		Activity register = start(RegisterActivity.class);
		type(register, R.id.username, phone);
		click(register, R.id.btn_register_getcode);
		await(() -> server.lastSmsCode(phone) != null);
		type(register, R.id.edit_verification_code, server.lastSmsCode(phone));
		type(register, R.id.password, PASSWORD);
		type(register, R.id.confirm_password, PASSWORD);
		clickText(register, "注册");
		await(register::isFinishing);
		userId = (String) row("users", "cell_phone", phone).get("user_id");
	}

	/** Logs the registered user in and opens MainActivity's third tab, once its counters have come. */
	protected MainActivity meTab() {
		if (phone == null) {
			register();
		}
		MainActivity main = (MainActivity) logIn(phone, PASSWORD);
		click(main, R.id.btn_setting);
		await(() -> !text(main, R.id.tv_my_integral).isEmpty());
		return main;
	}

	/** The me tab, then the screen one of its rows opens. */
	protected Activity open(int row) {
		MainActivity main = meTab();
		click(main, row);
		return next(main);
	}

	/** Logs in on the login screen (after the last user logged out) and skips what the first login opens. */
	protected static Activity logIn(String phone, String password) {
		EMClient.getInstance().logout(true);
		Activity login = start(LoginActivity.class);
		while (shadowOf(login).getNextStartedActivity() != null) {
			// screens the last test started without opening them
		}
		type(login, R.id.username, phone);
		type(login, R.id.password, password);
		clickText(login, "登录");
		await(() -> shadowOf(login).peekNextStartedActivity() != null);
		Activity next = next(login);
		if (next instanceof PerfectInformationActivity || next instanceof CertifySuccessActivity) {
			clickText(next, "以后再说");
			next = next(next);
		}
		return next;
	}

	/** The first row of a server table whose column has this value. */
	protected static Map<String, Object> row(String table, String column, String value) {
		for (Map<String, Object> row : server.table(table)) {
			if (value.equals(row.get(column))) {
				return row;
			}
		}
		throw new AssertionError("no " + table + " row with " + column + "=" + value);
	}

	/** Clicks the first shown view with this text, as a user taps a labelled button. */
	protected static void clickText(Activity activity, String text) {
		View view = find(activity.getWindow().getDecorView(), text);
		assertTrue("not shown: " + text, view != null);
		view.performClick();
		await(() -> true);
	}

	private static View find(View view, String text) {
		if (!view.isShown()) {
			return null;
		}
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString()) && view.isClickable()) {
			return view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = find(((ViewGroup) view).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** Hands the result the child screen finished with back to the screen that started it. */
	protected static void returnResult(Activity parent, Activity child) {
		await(child::isFinishing);
		shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
	}

	/** The text of a view inside row i of a list. */
	protected static String rowText(ListView list, int i, int id) {
		View row = list.getAdapter().getView(i, null, list);
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	/** Clicks the first row of a list that shows this text, as a user taps it. */
	protected static void clickRow(ListView list, String text) {
		await(() -> rowWith(list, text) >= 0);
		int i = rowWith(list, text);
		list.performItemClick(list.getAdapter().getView(i, null, list), i, list.getAdapter().getItemId(i));
		await(() -> true);
	}

	/** The position of the first row of a list that shows this text, or -1. */
	protected static int rowWith(ListView list, String text) {
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (shows(list.getAdapter().getView(i, null, list), text)) {
				return i;
			}
		}
		return -1;
	}

	private static boolean shows(View view, String text) {
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
			return true;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				if (shows(((ViewGroup) view).getChildAt(i), text)) {
					return true;
				}
			}
		}
		return false;
	}

	/** Picks province, city and county in the area picker started from this screen, then returns to it. */
	protected static void pickArea(Activity from, String province, String city, String county) {
		Activity picker = next(from);
		clickRow((ListView) picker.findViewById(R.id.listview_city), province);
		picker = next(picker);
		clickRow((ListView) picker.findViewById(R.id.listview_city), city);
		picker = next(picker);
		clickRow((ListView) picker.findViewById(R.id.listview_city), county);
		assertTrue(picker.isFinishing());
		InstrumentationRegistry.getInstrumentation().callActivityOnResume(from);
	}

	/** Answers the image picker the screen started with a picture file, as the gallery would. */
	protected static void pickImage(Activity from) throws IOException {
		File png = photo();
		Intent pick = shadowOf(from).getNextStartedActivityForResult().intent;
		shadowOf(from).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
	}

	/** A picture file, as a camera or the gallery would hold one. */
	protected static File photo() throws IOException {
		File png = File.createTempFile("photo", ".png");
		try (InputStream in = new URL(System.getProperty("mszj.server") + "/images/photo.png").openStream()) {
			Files.copy(in, png.toPath(), StandardCopyOption.REPLACE_EXISTING);
		}
		return png;
	}

	/** A post with a picture to the server, as another client would make it. */
	protected static String upload(String path, String fileField, String... keyValues) throws IOException {
		Map<String, Object> params = new HashMap<String, Object>();
		for (int i = 0; i + 1 < keyValues.length; i += 2) {
			params.put(keyValues[i], keyValues[i + 1]);
		}
		return UploadUtil.uploadFile(System.getProperty("mszj.server") + "/" + path, params, fileField, photo());
	}

	/** A call to the server as another client would make it (data the tested user did not enter). */
	protected static String api(String path, String... keyValues) {
		try {
			StringBuilder url = new StringBuilder(System.getProperty("mszj.server")).append('/').append(path).append('?');
			for (int i = 0; i + 1 < keyValues.length; i += 2) {
				url.append(keyValues[i]).append('=').append(URLEncoder.encode(keyValues[i + 1], "UTF-8")).append('&');
			}
			HttpURLConnection connection = (HttpURLConnection) new URL(url.toString()).openConnection();
			try (InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream()) {
				return new String(in.readAllBytes(), StandardCharsets.UTF_8);
			}
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	protected static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	protected static void assertText(String expected, Activity activity, int id) {
		assertEquals(expected, text(activity, id));
	}

	/** Laid out at a phone's width, each value text ends left of the arrows in its row. */
	protected static void assertArrowsClear(Activity activity, int... valueIds) {
		View root = activity.getWindow().getDecorView();
		root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		root.layout(0, 0, 480, root.getMeasuredHeight());
		for (int id : valueIds) {
			TextView value = (TextView) activity.findViewById(id);
			ViewGroup row = (ViewGroup) value.getParent();
			for (int i = 0; i < row.getChildCount(); i++) {
				View arrow = row.getChildAt(i);
				if (arrow instanceof ImageView && arrow.getRight() > value.getRight()) {
					assertTrue("an arrow covers " + activity.getResources().getResourceEntryName(id), arrow.getLeft() >= value.getRight());
				}
			}
		}
	}

	/** The activity class the screen started last (without opening it). */
	protected static String started(Activity activity) {
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertTrue("no activity started", intent != null);
		return intent.getComponent().getClassName();
	}
}
