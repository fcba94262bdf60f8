/*
 * Finishes install events on a separate thread. After a 2-second wait, it reads the stored version
 * info for the event's package and looks for a download record with the same package name and app
 * size. On a match, it copies the local and current version fields and the credit into the event
 * params, then queues, logs and flushes the event. Without a match, the event is never queued.
 */
package com.qihoo.gamead.stat.util;

import android.text.TextUtils;

import com.qihoo.gamead.AdEvent;
import com.qihoo.gamead.DownloadRecord;
import com.qihoo.gamead.event.PackageVersionInfo;
import com.qihoo.gamead.event.PrefsStore;
import com.qihoo.gamead.event.QEventService;

class DownloadEventChecker extends Thread {
	private final AdEvent event;
	
	DownloadEventChecker(AdEvent event) {
		this.event = event;
	}

	@Override
	public void run() {
		// With no params or no packName there is nothing to match, so the thread ends at once.
		if ((this.event.params == null)
				|| (TextUtils.isEmpty((CharSequence) this.event.params
						.get("packName"))))
			return;

		try {
			// An interrupted sleep is only logged; the check still goes ahead.
			sleep(2000L);
		} catch (Exception e) {
			Logger.logException(EventTracker.TAG, e);
		}

		PackageVersionInfo versionInfo = PrefsStore	.getVersionInfo((String) this.event.params.get("packName"));
		for (int i = 0; i < EventTracker.downloadedApks.size(); i++) {
			DownloadRecord record = (DownloadRecord) EventTracker.downloadedApks
					.get(i);

			Logger.logDebug(EventTracker.TAG, "downApkList[" + i
					+ "].packName: " + record.packName
					+ ", appSize: "	+ record.appSize);

			// Both the package name and appSize must equal the stored version info, so a record
			// whose size differs is passed over.
			if ((!record.packName.equals(versionInfo.packageName))
					|| (!record.appSize .equals(versionInfo.appSize)))
				continue;

			this.event.params.put("lvc", record.localVersionCode);
			this.event.params.put("lvn", record.localVersionName);
			this.event.params.put("cvc", versionInfo.versionCode);
			this.event.params.put("cvn", versionInfo.versionName);
			this.event.params.put("credit", record.credit);
			EventTracker.events.add(event);
			this.event.log(EventTracker.TAG);
			AdRequestUtil.flushEvents(QEventService.context,EventTracker.TAG);

			// Only the first matching record is used.
			break;
		}
	}
}
