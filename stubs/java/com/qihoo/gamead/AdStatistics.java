package com.qihoo.gamead;

import android.content.Context;

import com.qihoo.gamead.stat.util.EventTracker;

import java.util.Map;

/**
 * Stand-in for the ad SDK's statistics entry: hands the event to EventTracker.
 */
public class AdStatistics {

	public static void recordEvent(Context context, String name, Map params) {
		AdEvent event = new AdEvent();
		event.name = name;
		event.params = params;
		EventTracker.addEvent(event);
	}
}
