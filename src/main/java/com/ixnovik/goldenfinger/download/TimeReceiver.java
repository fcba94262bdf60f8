package com.ixnovik.goldenfinger.download;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.lang.ref.WeakReference;

/**
 * Holds the clock weakly. When the clock is gone, the receiver unregisters through the context
 * it is delivered in (the one that registered it) and ignores errors from a registration already
 * removed.
 */
class TimeReceiver extends BroadcastReceiver {
	private WeakReference clockRef;

	public TimeReceiver(ClockWidget clock) {
		this.clockRef = new WeakReference(clock);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		boolean timeZoneChanged = intent.getAction().equals("android.intent.action.TIMEZONE_CHANGED");
		ClockWidget clock = (ClockWidget) this.clockRef.get();
		if (clock != null) {
			// Posting to the clock's handler runs the update on the thread that created the
			// widget.
			clock.handler.post(new UpdateTask(this, timeZoneChanged, clock));
			return;
		}
		try {
			context.unregisterReceiver(this);
		} catch (RuntimeException e) {
		}
	}
}
