/*
 * Drives a clock shown in an activity's layout, made of a time view, an AM/PM view and a date
 * view. The constructor runs init, which finds the views, picks the 12- or 24-hour format and
 * registers a broadcast receiver and a settings observer. These call back into updateTime and
 * updateTimeFormat when the time ticks, when the time or zone is set, or when a system setting
 * changes. The date text is set once, at construction. Both listeners stay registered until
 * unregister is called.
 */
package com.ixnovik.goldenfinger.download;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.graphics.Typeface;
import android.os.Handler;
import android.provider.Settings;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.TextView;

import com.votue.uu123.R;

import java.io.File;
import java.util.Calendar;
import java.util.Date;

public class ClockWidget {
	// A device without these fonts gets null instead of failing to load the class.
	private static final Typeface clockTypeface = new File("/system/fonts/AndroidClock.ttf").exists() ? Typeface.createFromFile("/system/fonts/AndroidClock.ttf") : null;
	private static final Typeface clockHighlightTypeface = new File("/system/fonts/AndroidClock_Highlight.ttf").exists() ? Typeface.createFromFile("/system/fonts/AndroidClock_Highlight.ttf") : null;
	private TextView timeView;
	private AmPmView amPmView;
	private TextView dateView;
	private String timeFormat;
	private String dateFormat;
	/**
	 * Each widget keeps its own activity and context, so it unregisters through the context it
	 * registered with.
	 */
	private Activity activity;
	Context context;
	Calendar calendar;
	public BroadcastReceiver timeReceiver;
	public ContentObserver timeObserver;
	/**
	 * Created on the thread that builds the widget, so the updates that TimeReceiver posts here
	 * run on that thread.
	 */
	final Handler handler = new Handler();

	public ClockWidget(Activity activity, Context context) {
		this.context = context;
		this.activity = activity;
		init();
		updateDateText();
	}

	View findView(int id) {
		return this.activity.findViewById(id);
	}

	private String getString(int id) {
		return this.activity.getString(id);
	}

	private void updateDateText() {
		if (this.dateView != null) {
			this.dateView.setText(DateFormat.format(this.dateFormat, new Date()));
		}
	}

	/**
	 * Needs init to have run first, since it uses the calendar, time view and AM/PM view that init
	 * sets.
	 */
	final void updateTime() {
		this.calendar.setTimeInMillis(System.currentTimeMillis());
		CharSequence timeText = DateFormat.format(this.timeFormat, this.calendar);
		this.timeView.setText(timeText);
		this.amPmView.setAmPm(this.calendar.get(Calendar.AM_PM) == Calendar.AM);
	}

	final void updateTimeFormat() {
		this.timeFormat = (DateFormat.is24HourFormat(this.context)) ? "kk:mm" : "h:mm";
		// With the 12-hour format h:mm the AM/PM view is shown; with kk:mm it is hidden.
		this.amPmView.setVisible(this.timeFormat.equals("h:mm"));
	}

	public void onResume() {
	}

	public void register() {
		// The null checks keep a second register call from adding a second receiver or observer.
		// unregister clears both fields, so a later register attaches new ones.
		if (this.timeReceiver == null) {
			this.timeReceiver = new TimeReceiver(this);
			IntentFilter filter = new IntentFilter();
			filter.addAction("android.intent.action.TIME_TICK");
			filter.addAction("android.intent.action.TIME_SET");
			filter.addAction("android.intent.action.TIMEZONE_CHANGED");
			this.context.registerReceiver(this.timeReceiver, filter);
		}
		if (this.timeObserver == null) {
			this.timeObserver = new TimeObserver(this);
			this.context.getContentResolver().registerContentObserver(Settings.System.CONTENT_URI, true, this.timeObserver);
		}
		updateTime();
	}

	public void unregister() {
		if (this.timeReceiver != null)
			this.context.unregisterReceiver(this.timeReceiver);
		if (this.timeObserver != null)
			this.context.getContentResolver().unregisterContentObserver(this.timeObserver);
		this.timeObserver = null;
		this.timeReceiver = null;
	}

	public void init() {
		this.dateView = (TextView) findView(R.id.date);
		this.dateFormat = getString(R.string.month_day_year);

		this.timeView = (TextView) findView(R.id.time);
		this.amPmView = new AmPmView(this, null);
		this.calendar = Calendar.getInstance();

		updateTimeFormat();

		register();
	}
}
