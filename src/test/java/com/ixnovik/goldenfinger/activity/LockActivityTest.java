package com.ixnovik.goldenfinger.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.ixnovik.goldenfinger.Utils.AppUtils;
import com.ixnovik.goldenfinger.Utils.GoldenFingerDbHelper;
import com.ixnovik.goldenfinger.Utils.ServerSession;
import com.ixnovik.goldenfinger.Utils.TaskCallback;
import com.ixnovik.goldenfinger.prefs.SharedPrefs;
import com.ixnovik.goldenfinger.service.AutoWorkService;
import com.ixnovik.goldenfinger.widget.StarLockView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LockActivityTest {
	static final String PAGE = "https://content.taskapp.example/files/page/401.html";
	int accountCalls;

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
		ServerSession.await(() -> accountCalls > before);
		return new SharedPrefs().getInt(SharedPrefs.money, -1);
	}

	/** Drags the slider's ring from its centre to the given point and lets go. */
	static void drag(StarLockView view, float toX, float toY) {
		float x = view.getWidth() / 2f;
		float y = view.getHeight() * 3 / 7f;
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, (x + toX) / 2, (y + toY) / 2, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, toX, toY, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, toX, toY, 0));
	}

	@Test
	public void screenOffOpensTheLockScreenAndAReadTaskStartedThereCreditsTheAccount() throws Exception {
		ServerSession.login("13800000005");
		Application app = RuntimeEnvironment.getApplication();
		ContentValues task = new ContentValues();
		task.put("id", 401);
		task.put("task_type", 4);
		task.put("task_url", PAGE);
		task.put("show_on_lock", 1);
		new GoldenFingerDbHelper(app).getWritableDatabase().insert("task", null, task);
		int before = balance();

		new SharedPrefs().putBoolean(SharedPrefs.isShowLock, true);
		Robolectric.buildService(AutoWorkService.class).create();
		app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		ServerSession.await(() -> true);
		Intent lock = shadowOf(app).getNextStartedActivity();
		assertEquals(LockActivity.class.getName(), lock.getComponent().getClassName());

		LockActivity activity = Robolectric.buildActivity(LockActivity.class, lock).setup().get();
		StarLockView slider = activity.starLockView;
		// The task target sits left, at a sixth of the width.
		drag(slider, slider.getWidth() / 6f, slider.getHeight() * 3 / 7f);

		ServerSession.await(activity::isFinishing);
		Intent browser = shadowOf(activity).getNextStartedActivity();
		assertEquals(BrowserActivity.class.getName(), browser.getComponent().getClassName());
		assertEquals(PAGE, browser.getStringExtra("url"));
		assertEquals("阅读任务", browser.getStringExtra("name"));
		ServerSession.await(() -> balance() == before + 10);
	}
}
