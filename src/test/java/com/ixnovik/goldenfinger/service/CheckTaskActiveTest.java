/*
 * Checks the watcher of the running task app. One running task for com.example.weather is stored,
 * that package is shown as a foreground process, and CheckTaskActive is started. While the app is
 * seen, the service broadcasts TimeNormal. Once the process list is emptied, it is expected to
 * stay silent for nine seconds of fake time and to broadcast TimeStop at the tenth.
 */
package com.ixnovik.goldenfinger.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.ixnovik.goldenfinger.Utils.GoldenFingerDbHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CheckTaskActiveTest {
	/**
	 * Returns the actions of all broadcasts sent so far and clears the record, so each check sees
	 * only the broadcasts sent since the previous one.
	 */
	List<String> broadcasts(Application app) {
		List<String> actions = new ArrayList<String>();
		for (Intent intent : shadowOf(app).getBroadcastIntents()) {
			actions.add(intent.getAction());
		}
		shadowOf(app).clearBroadcastIntents();
		return actions;
	}

	@Test
	public void pollsTheRunningTaskAppAndReportsIdleFromTheTenthIdlePoll() {
		Application app = RuntimeEnvironment.getApplication();
		ContentValues row = new ContentValues();
		row.put("id", 101);
		row.put("app_package_name", "com.example.weather");
		row.put("is_run", 1);
		new GoldenFingerDbHelper(app).getWritableDatabase().insert("task", null, row);
		ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo("com.example.weather", 1, null);
		// Foreground importance marks the stored task's package as running.
		info.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
		ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
		shadowOf(am).setProcesses(Collections.singletonList(info));

		Robolectric.setupService(CheckTaskActive.class);
		// Idling without advancing time runs only the work that is already due, which here is the
		// first poll.
		ShadowLooper.idleMainLooper();
		assertEquals(Collections.singletonList("TimeNormal"), broadcasts(app));

		shadowOf(am).setProcesses(Collections.<ActivityManager.RunningAppProcessInfo>emptyList());
		// Nine seconds of fake time pass with the app gone and no broadcast may appear; the next
		// second, ten in all, must bring TimeStop.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9));
		assertEquals(Collections.emptyList(), broadcasts(app));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(Collections.singletonList("TimeStop"), broadcasts(app));
	}
}
