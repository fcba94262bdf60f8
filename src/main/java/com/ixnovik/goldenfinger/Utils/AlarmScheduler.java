/*
 * Builds a broadcast PendingIntent for the action, limited to this app's package, and hands it to
 * AlarmManager on the elapsed-realtime clock.
 */
package com.ixnovik.goldenfinger.Utils;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

/**
 * Arms a one-shot alarm that broadcasts the given action after delayMillis. Arming again replaces
 * the pending alarm.
 */
public class AlarmScheduler {
	public static void schedule(Context context, String action, long delayMillis) {
		Intent intent = new Intent(action);
		intent.setPackage(context.getPackageName());
		// With request code 0 and FLAG_UPDATE_CURRENT, the same action maps to the same
		// PendingIntent, which is why arming again replaces the alarm. Different actions keep
		// separate alarms.
		PendingIntent pending = PendingIntent.getBroadcast(context, 0, intent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		// Elapsed realtime keeps counting while the device sleeps, and the WAKEUP type wakes it. A
		// delay of 60000 fires one minute from now.
		alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + delayMillis, pending);
	}
}
