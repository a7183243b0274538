package com.solnofen.mszj;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

/**
 * Shared by the tests: the replacement server on a free port, the mszj.server setting pointed at it,
 * and ways to act on a screen as a user would and wait for the server's answer.
 */
public abstract class AppTest {

	/** What a failing proxy or web server answers in place of JSON. */
	protected static final String ERROR_PAGE = "<html><body>502 Bad Gateway</body></html>";

	protected static BackendServer server;
	private static HttpServer otherServer;

	@BeforeClass
	public static void startServer() {
		if (otherServer != null) {
			otherServer.stop(0);
			otherServer = null;
		}
		if (server == null) {
			server = BackendServer.start(0);
		}
		System.setProperty("mszj.server", "http://127.0.0.1:" + server.port());
	}

	/** Runs the action with the server unreachable, then with one that answers ERROR_PAGE: both times the app says 网络异常. */
	protected static void awaitNetworkFailureSaid(Runnable action) throws IOException {
		System.setProperty("mszj.server", "http://127.0.0.1:1");
		action.run();
		awaitToast("网络异常");
		ShadowToast.reset();
		answerEveryRequestWith(ERROR_PAGE);
		action.run();
		awaitToast("网络异常");
	}

	/** Points the app at a server that answers every request with this body, until startServer(). */
	protected static void answerEveryRequestWith(String body) throws IOException {
		otherServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		otherServer.createContext("/", exchange -> {
			byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, bytes.length);
			exchange.getResponseBody().write(bytes);
			exchange.close();
		});
		otherServer.start();
		System.setProperty("mszj.server", "http://127.0.0.1:" + otherServer.getAddress().getPort());
	}

	/** Runs the main looper until the condition holds (the server answers on other threads). */
	protected static void await(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected static <T extends Activity> T start(Class<T> activity) {
		return Robolectric.buildActivity(activity).setup().get();
	}

	/** Starts the activity that the given one started last, as Android would. */
	protected static Activity next(Activity from) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertTrue("no activity started", intent != null);
		return startIntent(intent);
	}

	@SuppressWarnings("unchecked")
	protected static Activity startIntent(Intent intent) {
		try {
			Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
			return Robolectric.buildActivity(type, intent).setup().get();
		} catch (ClassNotFoundException e) {
			throw new RuntimeException(e);
		}
	}

	protected static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	protected static void click(Activity activity, int id) {
		View view = activity.findViewById(id);
		assertTrue("not shown: " + activity.getResources().getResourceEntryName(id), view != null && view.isShown());
		view.performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	protected static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	/** Waits until a toast with this start is shown. */
	protected static void awaitToast(String start) {
		await(() -> toast() != null && toast().startsWith(start));
	}
}
