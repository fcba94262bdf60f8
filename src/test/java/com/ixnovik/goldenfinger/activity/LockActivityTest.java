/*
 * Exercises the lock screen: when a screen-off opens it, which stored tasks it lists, and what
 * dragging the StarLockView ring does. storeTask writes task rows straight into the database, and
 * openLock builds the activity over them. drag replays a down, two moves and an up as touch
 * events. balance asks the server for the account and reads the money pref, so a credit can be
 * checked against the amount read before.
 */
package com.ixnovik.goldenfinger.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.ixnovik.goldenfinger.Utils.AppUtils;
import com.ixnovik.goldenfinger.Utils.GoldenFingerDbHelper;
import com.ixnovik.goldenfinger.Utils.ServerSession;
import com.ixnovik.goldenfinger.Utils.TaskCallback;
import com.ixnovik.goldenfinger.prefs.SharedPrefs;
import com.ixnovik.goldenfinger.widget.StarLockView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.onekeyshare.OnekeyShare;

@RunWith(RobolectricTestRunner.class)
public class LockActivityTest {
	static final String PAGES = "https://content.taskapp.example/files/page/";
	/**
	 * Counts successful account refreshes, so balance can tell that its own refresh has landed and
	 * not an earlier one.
	 */
	int accountCalls;

	/** The account's balance as the server reports it (fen). */
	int balance() throws Exception {
		final int before = accountCalls;
		AppUtils.requestAccountInfo(new TaskCallback() {
			@Override
			public void onSuccess() {
				accountCalls++;
			}

			@Override
			public void onFailure() {
			}
		}, new SharedPrefs());
		// Only onSuccess moves the counter, so the await waits through failed refreshes.
		ServerSession.await(() -> accountCalls > before);
		// Reads -1 if the money pref was never written.
		return new SharedPrefs().getInt(SharedPrefs.money, -1);
	}

	/** A task row as the task lists store it. */
	static void storeTask(int id, int type) {
		ContentValues task = new ContentValues();
		task.put("id", id);
		task.put("task_type", type);
		// The URL is built from the id, so a test can predict the page a task opens: id 401 gives
		// PAGES + "401.html".
		task.put("task_url", PAGES + id + ".html");
		// A 1 here makes the row a candidate for the lock screen's list.
		task.put("show_on_lock", 1);
		new GoldenFingerDbHelper(RuntimeEnvironment.getApplication()).getWritableDatabase().insert("task", null, task);
	}

	static LockActivity openLock() {
		return Robolectric.buildActivity(LockActivity.class).setup().get();
	}

	/** Drags the slider's ring from its centre to a target (the task sits at 1/6 of the width, the lock at 5/6) and lets go. */
	static void drag(StarLockView view, float toX) {
		// The default target height is the ring's own starting height, so this drag is horizontal.
		drag(view, toX, view.getHeight() * 3 / 7f);
	}

	/** Drags the ring from its centre (at 3/7 of the height) by way of the halfway point to (toX, toY) and lets go. */
	static void drag(StarLockView view, float toX, float toY) {
		float x = view.getWidth() / 2f;
		float y = view.getHeight() * 3 / 7f;
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		// The middle move is at the halfway point: from the centre w/2 towards w/6, it lands at
		// w/3.
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, (x + toX) / 2, (y + toY) / 2, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, toX, toY, 0));
		// The release is at the target, and the view acts on where the ring is let go.
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, toX, toY, 0));
	}

	@Test
	public void screenOffOpensTheLockScreenOnlyWhenSwitchedOnAndAReadTaskStartedThereCreditsTheAccount() throws Exception {
		ServerSession.login("13800000005");
		Application app = RuntimeEnvironment.getApplication();
		// The work receiver stores the server's lists as the phone is unlocked; the share list comes last.
		app.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
		SQLiteDatabase db = new GoldenFingerDbHelper(app).getWritableDatabase();
		ServerSession.await(() -> DatabaseUtils.queryNumEntries(db, "task", "task_type=16") > 0);
		int before = balance();

		// The application, once created, hears the screen go off.
		new SharedPrefs().putBoolean(SharedPrefs.isShowLock, false);
		app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		ServerSession.await(() -> true);
		assertNull(shadowOf(app).getNextStartedActivity());
		new SharedPrefs().putBoolean(SharedPrefs.isShowLock, true);
		// Switched on, the same broadcast starts LockActivity.
		app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		ServerSession.await(() -> true);
		Intent lock = shadowOf(app).getNextStartedActivity();
		assertEquals(LockActivity.class.getName(), lock.getComponent().getClassName());

		LockActivity activity = Robolectric.buildActivity(LockActivity.class, lock).setup().get();
		// The tasks the server marks for the lock screen (read 401, web 801, share 1601), each once; 402 is not marked.
		List<Integer> ids = new ArrayList<>();
		for (LockTaskItem item : activity.lockItems) {
			ids.add(item.getTaskId());
		}
		// The user swipes to the read task.
		activity.viewPager.setCurrentItem(ids.indexOf(401));
		Collections.sort(ids);
		assertEquals(Arrays.asList(401, 801, 1601), ids);
		// Letting go at 1/6 of the width opens the task on the current page.
		drag(activity.starLockView, activity.starLockView.getWidth() / 6f);

		ServerSession.await(activity::isFinishing);
		Intent browser = shadowOf(activity).getNextStartedActivity();
		assertEquals(BrowserActivity.class.getName(), browser.getComponent().getClassName());
		assertEquals(PAGES + "401.html", browser.getStringExtra("url"));
		assertEquals("阅读任务", browser.getStringExtra("name"));
		// The read task must credit 10 fen, so the await keeps polling the balance until the
		// credit shows.
		ServerSession.await(() -> balance() == before + 10);
	}

	@Test
	public void aShareTaskIsReportedOnlyOnceTheShareCompletes() throws Exception {
		ServerSession.login("13800000004");
		// Only a share task (type 16) is stored, so it is the task the drag opens.
		storeTask(1601, 16);
		int before = balance();
		LockActivity activity = openLock();
		drag(activity.starLockView, activity.starLockView.getWidth() / 6f);

		ServerSession.await(activity::isFinishing);
		OnekeyShare share = OnekeyShare.lastShown;
		assertEquals(PAGES + "1601.html", share.url);
		// Opening the share dialog alone must not credit anything.
		assertEquals(before, balance());

		// Completing the share on a platform is what makes the task get reported.
		share.complete(new Platform("WechatMoments"));
		ServerSession.await(() -> "恭喜你，完成任务".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(balance() > before);
	}

	@Test
	public void aTaskTheServerRefusesShowsNoRewardTodayAndOpensNothing() throws Exception {
		ServerSession.login("13800000003");
		// The server is expected to refuse this id.
		storeTask(9999, 8);
		LockActivity activity = openLock();
		drag(activity.starLockView, activity.starLockView.getWidth() / 6f);

		ServerSession.await(() -> "任务今日无奖励".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(shadowOf(activity).getNextStartedActivity());

		// The screen stays; a tap on the ring, let go where it began, asks for the task no more.
		StarLockView view = activity.starLockView;
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, view.getWidth() / 2f, view.getHeight() * 3 / 7f, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, view.getWidth() / 2f, view.getHeight() * 3 / 7f, 0));
		// After the refusal, a press and release at the ring's start must not queue message 1 on
		// updateHandler again.
		assertFalse(activity.updateHandler.hasMessages(1));
	}

	@Test
	public void draggingToTheLockUnlocks() throws Exception {
		storeTask(401, 4);
		LockActivity activity = openLock();
		// 5/6 of the width is where the lock sits.
		drag(activity.starLockView, activity.starLockView.getWidth() * 5 / 6f);
		ServerSession.await(activity::isFinishing);
		// Unlocking finishes the screen without starting another.
		assertNull(shadowOf(activity).getNextStartedActivity());

		// Past the lock to the screen's edge, a little below it: the ring stops on its circle, over the lock.
		LockActivity again = openLock();
		drag(again.starLockView, again.starLockView.getWidth() - 1, again.starLockView.getHeight() * (3 / 7f + 1 / 16f));
		ServerSession.await(again::isFinishing);
	}

	@Test
	public void theLockScreenOpensWithNoTasksAndShowsEachTaskMarkedForItOnce() {
		// With no stored tasks, the screen still opens, with an empty list.
		assertEquals(0, openLock().lockItems.size());

		storeTask(401, 4);
		storeTask(402, 4);
		ContentValues hidden = new ContentValues();
		hidden.put("show_on_lock", 0);
		// Clearing show_on_lock for 402 keeps that row out of the list.
		new GoldenFingerDbHelper(RuntimeEnvironment.getApplication()).getWritableDatabase().update("task", hidden, "id=?", new String[]{"402"});
		LockActivity activity = openLock();
		assertEquals(1, activity.lockItems.size());
		assertEquals(401, activity.lockItems.get(0).getTaskId());
	}
}
