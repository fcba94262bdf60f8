/*
 * Mirrors one xUtils file download in a progress notification keyed by the download's task id, so
 * each update replaces that download's own notification. The start shows an indeterminate bar and
 * zero bytes against the expected size. Each loading step shows the percent and the bytes. Failure
 * or success ends the ongoing state, so the notification can then be dismissed.
 */
package com.ixnovik.goldenfinger.download;

import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.ixnovik.goldenfinger.NotificationHelper;
import com.ixnovik.goldenfinger.Utils.CommonUtils;
import com.ixnovik.goldenfinger.bean.DownloadInfo;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;

class DownloadCallback extends RequestCallBack<File> {

	final DownloadRunnable owner;
	final NotificationCompat.Builder notification;
	final DownloadInfo info;

	DownloadCallback(DownloadRunnable owner, NotificationCompat.Builder notification, DownloadInfo info) {
		this.owner = owner;
		this.notification = notification;
		this.info = info;
	}

	@Override
	public void onStart() {
		super.onStart();

		notification.setProgress(100, 0, true).setContentText(CommonUtils.formatSize(0L) + " / " + CommonUtils.formatSize(info.getSize())).setContentTitle("下载：" + info.getFilename()).setSmallIcon(android.R.drawable.stat_sys_download).setContentInfo("0 %");

		NotificationHelper.getInstance().notify(notification, info.getTaskId());
	}

	@Override
	public void onLoading(long total, long current, boolean isUploading) {
		super.onLoading(total, current, isUploading);
		Log.i(DownloadManager.TAG, "total: " + total + " current :" + current + " isUploading:" + isUploading);

		// Bytes become a whole percent through float division, e.g. 512 of 2048 gives 25. A total
		// of zero gives NaN when current is also zero, which casts to 0. Otherwise it gives
		// infinity, which casts to the largest int and is then clamped to 100.
		int percent = (int) (((float) current / (float) total) * 100.0);

		if (percent > 100) {
			percent = 100;
		}

		Log.i(DownloadManager.TAG, percent + " %");

		notification.setProgress(100, percent, false).setContentText(CommonUtils.formatSize(current) + " / " + CommonUtils.formatSize(total)).setContentTitle("下载: " + info.getFilename()).setSmallIcon(android.R.drawable.stat_sys_download).setContentInfo(percent + " %");

		NotificationHelper.getInstance().notify(notification, info.getTaskId());
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		error.printStackTrace();
		notification.setContentText("下载失败").setContentTitle("下载：" + info.getFilename()).setSmallIcon(android.R.drawable.stat_sys_download).setOngoing(false).setContentInfo("");
		NotificationHelper.getInstance().notify(notification, info.getTaskId());
	}

	@Override
	public void onSuccess(ResponseInfo<File> responseInfo) {
		// Reports the size recorded in the DownloadInfo, not the count of bytes received.
		notification.setProgress(100, 100, false).setOngoing(false).setContentText("下载完成 " + CommonUtils.formatSize(info.getSize())).setContentTitle("下载：" + info.getFilename()).setSmallIcon(android.R.drawable.stat_sys_download).setContentInfo((100) + " %");
		NotificationHelper.getInstance().notify(notification, info.getTaskId());
	}
}
