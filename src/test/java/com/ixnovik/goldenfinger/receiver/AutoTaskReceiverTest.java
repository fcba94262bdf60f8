/*
 * Checks what happens when the check-task alarm fires. The receiver is expected to rearm the alarm
 * 600000 ms (ten minutes) ahead, and to send start_main or stop_main through the local broadcast
 * manager, depending on whether today is enabled in preferences. The helper sets that preference,
 * listens for both actions into sent, fires the broadcast and waits. Each test then checks which
 * action arrived.
 */
package com.ixnovik.goldenfinger.receiver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.SystemClock;
import android.support.v4.content.LocalBroadcastManager;

import com.ixnovik.goldenfinger.AppConstants;
import com.ixnovik.goldenfinger.Utils.ServerSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AutoTaskReceiverTest {
	/**
	 * Actions heard by the local receiver, in arrival order; each test gets a fresh instance, so
	 * the list starts empty.
	 */
	final List<String> sent = new ArrayList<String>();

	void alarmFiresWithTodayEnabled(boolean enabled) throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so subtracting one gives the 0 to 6
		// index used in the tv_ key, e.g. tv_0 on a Sunday.
		int today = Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1;
		app.getSharedPreferences("spf", Context.MODE_PRIVATE).edit().putBoolean("tv_" + today, enabled).commit();
		IntentFilter filter = new IntentFilter("start_main");
		filter.addAction("stop_main");
		LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				sent.add(intent.getAction());
			}
		}, filter);

		app.sendBroadcast(new Intent(AppConstants.checkTaskAction));
		// Waits until at least one action has arrived before the alarm is read.
		ServerSession.await(() -> !sent.isEmpty());

		AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
		ShadowAlarmManager.ScheduledAlarm next = shadowOf(alarms).getNextScheduledAlarm();
		// The alarm is expected at the current elapsed time plus 600000 ms. Robolectric's clock
		// does not advance on its own, so the sum matches exactly.
		assertEquals(SystemClock.elapsedRealtime() + 600000, next.getTriggerAtMs());
		assertEquals(AppConstants.checkTaskAction, shadowOf(next.operation).getSavedIntent().getAction());
	}

	@Test
	public void enabledDayRearmsTheAlarmAndStartsTheMainWork() throws Exception {
		alarmFiresWithTodayEnabled(true);
		assertEquals("[start_main]", sent.toString());
	}

	@Test
	public void disabledDayStopsTheMainWork() throws Exception {
		alarmFiresWithTodayEnabled(false);
		assertEquals("[stop_main]", sent.toString());
	}
}
