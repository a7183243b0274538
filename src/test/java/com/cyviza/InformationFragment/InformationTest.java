package com.cyviza.InformationFragment;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.cyviza.utils.AppSPUtils;
import com.solnofen.mszj.AppTest;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;

/**
 * The home tab's tests: a signed-in user (the preferences a login leaves), texts on screen, a picked picture.
 */
public abstract class InformationTest extends AppTest {

	/** What LoginActivity stores after the server accepted the user. */
	protected static Map<String, Object> loginAs(String userId) {
		Map<String, Object> user = null;
		for (Map<String, Object> row : server.table("users")) {
			if (userId.equals(row.get("user_id"))) {
				user = row;
			}
		}
		Context app = RuntimeEnvironment.getApplication();
		app.getSharedPreferences("USERID", Context.MODE_PRIVATE).edit().putString("user_id", userId)
				.putString("user_name", (String) user.get("user_name")).putString("user_image", (String) user.get("user_image"))
				.putString("sex", (String) user.get("sex")).commit();
		AppSPUtils.setValueToPrefrences("name", (String) user.get("user_name"));
		AppSPUtils.setValueToPrefrences("logoUrl", "http://chat-server.example/" + user.get("user_image"));
		return user;
	}

	/** Whether a shown TextView under root has this text. */
	protected static boolean shows(View root, String text) {
		if (!root.isShown()) {
			return false;
		}
		if (root instanceof TextView && ((TextView) root).getText().toString().equals(text)) {
			return true;
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				if (shows(((ViewGroup) root).getChildAt(i), text)) {
					return true;
				}
			}
		}
		return false;
	}

	/** Whether a shown TextView under root holds this text. */
	protected static boolean showsPart(View root, String text) {
		if (!root.isShown()) {
			return false;
		}
		if (root instanceof TextView && ((TextView) root).getText().toString().contains(text)) {
			return true;
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				if (showsPart(((ViewGroup) root).getChildAt(i), text)) {
					return true;
				}
			}
		}
		return false;
	}

	protected static boolean showsPart(Activity activity, String text) {
		return showsPart(activity.getWindow().getDecorView(), text);
	}

	protected static boolean shows(Activity activity, String text) {
		return shows(activity.getWindow().getDecorView(), text);
	}

	/** Waits for the text, letting the screen lay out (lists make their rows then). */
	protected static void awaitShown(Activity activity, String text) {
		await(() -> {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			return shows(activity, text);
		});
	}

	/** The gallery answers the picker that activity started with a picture file. */
	protected static File pickImage(Activity activity) throws IOException {
		Intent picker = shadowOf(activity).getNextStartedActivity();
		assertTrue("no picker", picker != null && Intent.ACTION_PICK.equals(picker.getAction()));
		File file = File.createTempFile("pick", ".png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10});
		}
		shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
		shadowOf(Looper.getMainLooper()).idle();
		return file;
	}

	/** A finger pulls the view down from its top and lets go. */
	protected static void pullDown(View view) {
		long time = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 10, 1, 0));
		for (int y = 11; y <= 601; y += 10) {
			view.dispatchTouchEvent(MotionEvent.obtain(time, time + y, MotionEvent.ACTION_MOVE, 10, y, 0));
		}
		view.dispatchTouchEvent(MotionEvent.obtain(time, time + 700, MotionEvent.ACTION_UP, 10, 601, 0));
	}

	/** The last activity that from (or any screen) started of this class, as the system would get it. */
	protected static Intent started(Activity from, Class<? extends Activity> type) {
		Intent found = null;
		for (Intent intent; (intent = shadowOf(from).getNextStartedActivity()) != null; ) {
			if (type.getName().equals(intent.getComponent().getClassName())) {
				found = intent;
			}
		}
		assertTrue("not started: " + type.getSimpleName(), found != null);
		return found;
	}

	/** Taps the row of a list whose item gives this text. */
	protected static void clickRow(ListView list, java.util.function.Function<Object, String> text, String value) {
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			Object item = list.getAdapter().getItem(i);
			if (item != null && value.equals(text.apply(item))) {
				list.performItemClick(list.getChildAt(i - list.getFirstVisiblePosition()), i, i);
				shadowOf(Looper.getMainLooper()).idle();
				return;
			}
		}
		throw new AssertionError("no row " + value);
	}

	/** Only test code may switch the WeChat pay stand-in to paid. */
	protected static void setPaid(boolean paid) {
		try {
			Field field = WXAPIFactory.class.getDeclaredField("paid");
			field.setAccessible(true);
			field.setBoolean(null, paid);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Rows of a server table whose column has the value. */
	protected static long count(String table, String key, String value) {
		return server.table(table).stream().filter(row -> value.equals(row.get(key))).count();
	}
}
