/*
 * Checks the app's start: the launcher intent resolves to the login screen, whose form is visible;
 * that screen is then laid out at 720 by 1280, drawn into a bitmap saved as target/start.png, and
 * its visible texts are printed. A second test logs into chat first and expects the login screen
 * to forward straight to the main screen and finish. Native graphics mode lets the drawing produce
 * real pixels.
 */
package com.solnofen.mszj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chatuidemo.DemoApplication;
import com.hyphenate.chatuidemo.LoginActivity;
import com.hyphenate.chatuidemo.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start (README): the launcher opens the login screen; its picture goes to target/start.png and its texts are printed.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest extends AppTest {

	@Test
	public void launcherOpensLoginScreen() throws Exception {
		assertTrue(RuntimeEnvironment.getApplication() instanceof DemoApplication);
		// The launch intent comes from the package manager as the system would build it, which
		// also checks the manifest's launcher entry.
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		assertEquals(LoginActivity.class.getName(), launch.getComponent().getClassName());
		Activity login = startIntent(launch);

		assertTrue(login.findViewById(R.id.username).isShown());
		assertTrue(login.findViewById(R.id.password).isShown());
		// A fresh start shows the plain login row, not the captcha.
		assertTrue(login.findViewById(R.id.ll_no_certification).isShown());

		View screen = login.getWindow().getDecorView();
		// Exact measure specs fix the size before layout, so drawing has a defined area.
		screen.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
		screen.layout(0, 0, 720, 1280);
		// ARGB_8888 at 720 by 1280 uses 720 × 1280 × 4 = 3686400 bytes.
		Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		File png = new File("target/start.png");
		// try-with-resources closes the file even if compressing fails; PNG is lossless, so the
		// quality of 100 has no effect.
		try (FileOutputStream out = new FileOutputStream(png)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screen: " + png.getAbsolutePath());
		printTexts(screen);
	}

	@Test
	public void signedInUserGoesToMainActivity() {
		// The callbacks are empty: the checks rely only on the login state the call leaves before
		// the activity is created.
		EMClient.getInstance().login("13900000000", "secret", new EMCallBack() {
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
		// Only create() runs, so the forward to the main screen must happen in onCreate.
		Activity login = Robolectric.buildActivity(LoginActivity.class).create().get();
		assertEquals(MainActivity.class.getName(),
				shadowOf(login).getNextStartedActivity().getComponent().getClassName());
		assertTrue(login.isFinishing());
	}

	private static void printTexts(View view) {
		// Only shown TextViews count; EditTexts and buttons are TextViews too, and an empty one
		// prints its hint instead.
		if (view.isShown() && view instanceof TextView) {
			TextView text = (TextView) view;
			CharSequence shown = text.getText().length() > 0 ? text.getText() : text.getHint();
			if (shown != null && shown.length() > 0) {
				System.out.println("  " + shown);
			}
		}
		// Recursion visits each child in order, so texts print in layout-tree order.
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				printTexts(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
