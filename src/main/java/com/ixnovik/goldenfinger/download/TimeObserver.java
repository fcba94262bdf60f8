package com.ixnovik.goldenfinger.download;

import android.content.Context;
import android.database.ContentObserver;
import android.os.Handler;

import java.lang.ref.WeakReference;

/**
 * Holds the clock weakly so the registration does not keep it alive. Once the clock is collected,
 * the observer unregisters itself through the clock's context and ignores any failure.
 */
class TimeObserver extends ContentObserver {
	private WeakReference clockRef;
	private Context context;

	public TimeObserver(ClockWidget clock) {
		super(new Handler());
		this.clockRef = new WeakReference(clock);
		this.context = clock.context;
	}

	@Override
	public void onChange(boolean selfChange) {
		ClockWidget clock = (ClockWidget) this.clockRef.get();
		if (clock != null) {
			clock.updateTimeFormat();
			clock.updateTime();
			return;
		}
		try {
			this.context.getContentResolver().unregisterContentObserver(this);
		} catch (RuntimeException e) {
		}
	}
}
