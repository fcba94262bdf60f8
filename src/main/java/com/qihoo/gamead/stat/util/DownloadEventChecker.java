package com.qihoo.gamead.stat.util;

import android.text.TextUtils;

import com.qihoo.gamead.AdEvent;
import com.qihoo.gamead.DownloadRecord;
import com.qihoo.gamead.event.PackageVersionInfo;
import com.qihoo.gamead.event.PrefsStore;
import com.qihoo.gamead.event.QEventService;

/**
 * Finishes an install event in the background and queues it only when a download record matches
 * both the packName and the appSize of the installed package.
 */
class DownloadEventChecker extends Thread {
	private final AdEvent event;
	
	DownloadEventChecker(AdEvent event) {
		this.event = event;
	}

	@Override
	public void run() {
		// An event without a package name is dropped.
		if ((this.event.params == null)
				|| (TextUtils.isEmpty((CharSequence) this.event.params
						.get("packName"))))
			return;

		try {
			// Waits 2 s before reading PrefsStore. An interrupt only cuts the wait short.
			sleep(2000L);
		} catch (Exception localException) {
			Logger.logException(EventTracker.TAG, localException);
		}

		PackageVersionInfo localPackageVersionInfo = PrefsStore	.getVersionInfo((String) this.event.params.get("packName"));
		for (int i = 0; i < EventTracker.downloadedApks.size(); i++) {
			DownloadRecord localDownloadRecord = (DownloadRecord) EventTracker.downloadedApks
					.get(i);

			Logger.logDebug(EventTracker.TAG, "downApkList[" + i
					+ "].packName: " + localDownloadRecord.packName
					+ ", appSize: "	+ localDownloadRecord.appSize);

			if ((!localDownloadRecord.packName.equals(localPackageVersionInfo.packageName))
					|| (!localDownloadRecord.appSize .equals(localPackageVersionInfo.appSize)))
				continue;

			// The stored local version becomes lvc/lvn, and the version now installed becomes
			// cvc/cvn.
			this.event.params.put("lvc", localDownloadRecord.localVersionCode);
			this.event.params.put("lvn", localDownloadRecord.localVersionName);
			this.event.params.put("cvc", localPackageVersionInfo.versionCode);
			this.event.params.put("cvn", localPackageVersionInfo.versionName);
			this.event.params.put("credit", localDownloadRecord.credit);
			EventTracker.events.add(event);
			this.event.log(EventTracker.TAG);
			AdRequestUtil.flushEvents(QEventService.context,EventTracker.TAG);

			// Only the first matching record is used.
			break;
		}
	}
}
