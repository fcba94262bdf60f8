package com.ixnovik.goldenfinger;

import android.app.NotificationManager;
import android.content.Context;
import android.support.v4.app.NotificationCompat;

public class NotificationHelper {
	private Context context;
	private static NotificationManager notificationManager;

	NotificationHelper() {
	}

	/**
	 * Returns one shared instance, created on the first call through the holder class.
	 */
	public static NotificationHelper getInstance() {
		return NotificationHelperHolder.instance;
	}

	public NotificationCompat.Builder buildNotification(int icon,
			String title, String text, String tickerText,boolean ongoing,int progress) {
		return new NotificationCompat.Builder(this.context).setSmallIcon(icon)
				.setContentTitle(title).setContentText(text).setTicker(tickerText).setOngoing(ongoing).setProgress(100,progress,false);
	}

	public NotificationHelper init(Context context) {
		// Only the first call takes effect, and later contexts are ignored. cancel and notify need
		// init first.
		if (notificationManager != null) {
			return this;
		}

		this.context = context;
		notificationManager = (NotificationManager) context
				.getApplicationContext().getSystemService(
						Context.NOTIFICATION_SERVICE);
		return this;
	}

	public void cancel(int id) {
		notificationManager.cancel(id);
	}

	public void notify(NotificationCompat.Builder builder, int id) {
		// A null builder is silently ignored.
		if (builder != null) {
			notificationManager.notify(id, builder.build());
		}
	}

}
