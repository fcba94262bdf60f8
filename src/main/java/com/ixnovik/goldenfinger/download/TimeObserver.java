package com.ixnovik.goldenfinger.download;

import android.database.ContentObserver;
import android.os.Handler;

import java.lang.ref.WeakReference;

/**
 * Holds the clock weakly so the registration does not keep it alive. Once the clock is collected,
 * the observer unregisters itself and ignores any failure.
 */
class TimeObserver extends ContentObserver {
	private WeakReference clockRef;

	public TimeObserver(ClockWidget clock) {
		super(new Handler());
		this.clockRef = new WeakReference(clock);
	}

	@Override
	public void onChange(boolean paramBoolean) {
		ClockWidget clock = (ClockWidget) this.clockRef.get();
		if (clock != null) {
			clock.updateTimeFormat();
			clock.updateTime();
			return;
		}
		try {
			ClockWidget.context.getContentResolver().unregisterContentObserver(this);
		} catch (RuntimeException e) {
		}
	}
}
