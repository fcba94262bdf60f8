package com.qihoo.gamead.event;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.qihoo.gamead.stat.util.EventTracker;

/**
 * Stand-in for the ad SDK's event service: keeps its context for the event store and loads the
 * saved download records.
 */
public class QEventService extends Service {
	public static Context context;

	@Override
	public void onCreate() {
		super.onCreate();
		context = getApplicationContext();
		EventTracker.loadDownloadList();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
