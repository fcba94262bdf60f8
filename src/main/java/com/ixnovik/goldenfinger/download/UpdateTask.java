/*
 * Runs on the clock's handler after a time broadcast. A time-zone change replaces the calendar, so
 * the new one picks up the new default zone before the time is redrawn.
 */
package com.ixnovik.goldenfinger.download;

import java.util.Calendar;

class UpdateTask implements Runnable {
	final TimeReceiver receiver;
	final boolean timeZoneChanged;
	final ClockWidget clock;

	UpdateTask(TimeReceiver receiver, boolean timeZoneChanged, ClockWidget clock) {
		this.receiver = receiver;
		this.timeZoneChanged = timeZoneChanged;
		this.clock = clock;
	}

	@Override
	public void run() {
		if (this.timeZoneChanged) {
			this.clock.calendar = Calendar.getInstance();
		}
		this.clock.updateTime();
	}
}
