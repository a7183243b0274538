package com.cyviza.ContactFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.hyphenate.chatuidemo.ui.MainActivity;
import com.solnofen.mszj.R;
import com.xinbo.utils.HTTPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * J18: friend groups are added, renamed (long press) and deleted (tap), on the server and in the list.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupManagementTest extends ContactTest {

	@Test
	public void addRenameDeleteGroup() throws Exception {
		User a = newUser("张三", false);
		MainActivity main = signIn(a);
		int mark = queue().getSequenceNumber();
		click(main, R.id.btn_contact);
		click(main, R.id.tv_group_manage);
		GroupManagementActivity manage = (GroupManagementActivity) next(main);
		ListView list = (ListView) manage.findViewById(R.id.listview_manager);

		click(manage, R.id.rl_add_group_manager);
		View add = popup().getContentView();
		((EditText) add.findViewById(R.id.edit_item_group_bianji)).setText("同学");
		add.findViewById(R.id.tv_sure).performClick();
		await(() -> list.getCount() == 1);
		assertEquals("同学", text(row(list, 0), R.id.tv_name_title));
		assertEquals("同学", groupsOf(a).get(0).get("group_name"));
		// the same name again: the server refuses it and the list stays
		click(manage, R.id.rl_add_group_manager);
		((EditText) popup().getContentView().findViewById(R.id.edit_item_group_bianji)).setText("同学");
		popup().getContentView().findViewById(R.id.tv_sure).performClick();
		await(() -> ShadowLog.getLogsForTag("arg0").stream().anyMatch(log -> log.msg.contains("分组已存在")));
		assertEquals(1, list.getCount());
		// each add also refreshes the contacts tab, which rewrites the local groups from the server
		awaitAnswersSince(mark);

		// a long press opens the rename popup only
		row(list, 0);
		longPress(list);
		PopupWindow rename = popup();
		assertTrue(rename.isShowing());
		assertTrue(rename.getContentView().findViewById(R.id.tv_sure_rename) != null);
		((EditText) rename.getContentView().findViewById(R.id.edit_item_group_rename)).setText("老同学");
		rename.getContentView().findViewById(R.id.tv_sure_rename).performClick();
		assertEquals("老同学", text(row(list, 0), R.id.tv_name_title));
		await(() -> "老同学".equals(groupsOf(a).get(0).get("group_name")));

		clickRow(manage, R.id.listview_manager, 0);
		popup().getContentView().findViewById(R.id.tv_sure_delete).performClick();
		assertEquals(0, list.getCount());
		await(() -> groupsOf(a).isEmpty());
	}

	private static List<Map<String, Object>> groupsOf(User user) {
		List<Map<String, Object>> groups = server.table("friend_groups");
		groups.removeIf(g -> !user.userId.equals(g.get("user_id")));
		return groups;
	}

	/** Waits until every request that the app has sent since the mark is answered (earlier tests may leave some). */
	@SuppressWarnings("unchecked")
	private static void awaitAnswersSince(int mark) throws Exception {
		Field current = RequestQueue.class.getDeclaredField("mCurrentRequests");
		current.setAccessible(true);
		Set<Request<?>> requests = (Set<Request<?>>) current.get(queue());
		await(() -> {
			synchronized (requests) {
				return requests.stream().allMatch(request -> request.getSequence() < mark);
			}
		});
	}

	private static RequestQueue queue() throws Exception {
		Field queue = HTTPUtils.class.getDeclaredField("queue");
		queue.setAccessible(true);
		return (RequestQueue) queue.get(null);
	}

	/** Presses the view (on its first row) as a finger does, past the long-press time, and lets go. */
	private static void longPress(View view) {
		long down = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 10, 10, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 200));
		long up = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(down, up, MotionEvent.ACTION_UP, 10, 10, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}
}
