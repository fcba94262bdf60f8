/*
 * Runs as DownloadManager's worker thread. It takes DownloadInfo items from the manager's queue
 * one at a time, blocking while the queue is empty, and starts an xUtils download for each, which
 * DownloadCallback then reports in a notification. Tapping the notification broadcasts to
 * NotificationReceiver with the item, the activity class name and the notification id. The loop
 * checks the manager's stop flag only between items.
 */
package com.ixnovik.goldenfinger.download;

import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.ixnovik.goldenfinger.GoldenFingerApplication;
import com.ixnovik.goldenfinger.NotificationHelper;
import com.ixnovik.goldenfinger.activity.DownloadActivity;
import com.ixnovik.goldenfinger.bean.DownloadInfo;
import com.ixnovik.goldenfinger.receiver.NotificationReceiver;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.client.HttpRequest;

/**
 * 下载任务
 */
public class DownloadRunnable implements Runnable {
	final DownloadManager manager;
	public DownloadRunnable(DownloadManager manager) {
		this.manager = manager;
	}

	private synchronized void startDownload(DownloadInfo bean) {
		Log.i(DownloadManager.TAG, "start download " + bean.toString());
		String origUrl = bean.getOrigUrl();
		// A download with no URL is skipped and gets no notification.
		if (null == origUrl || origUrl.equals("")) {
			return;
		}
		Log.e("海道", "下载链接" + origUrl);
		HttpUtils httpUtils = new HttpUtils();
		String target = bean.getLocalPath();
		Log.e("海道", "保存地址" + target);
		NotificationCompat.Builder builder = NotificationHelper.getInstance().buildNotification(android.R.drawable.stat_sys_download, "下载：" + bean.getFilename(), "等待中...", "", true, 0);
		Intent intent = new Intent(GoldenFingerApplication.instance.getApplicationContext(), NotificationReceiver.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("info", bean);
		bundle.putString("clazz", DownloadActivity.class.getName());
		bundle.putString("notification_id", "" + bean.getTaskId());
		intent.putExtras(bundle);
		// The request code is the download's id, so each notification keeps its own extras.
		builder.setContentIntent(PendingIntent.getBroadcast(GoldenFingerApplication.instance.getApplicationContext(), bean.getTaskId(), intent, PendingIntent.FLAG_UPDATE_CURRENT));

		httpUtils.download(HttpRequest.HttpMethod.GET, origUrl, target, null, new DownloadCallback(this, builder, bean));
	}

	@Override
	public void run() {
		synchronized (this) {
			Log.i(DownloadManager.TAG, "start download");
			while (!this.manager.stopRequested) {
				try {
					DownloadInfo bean = (DownloadInfo) this.manager.queue.take();
					// A download without a positive id gets one from the clock, truncated to an
					// int, because that id keys both its notification and its pending intent.
					if (bean.getTaskId() <= 0) {
						bean.setTaskId((int) System.currentTimeMillis()); 
					}
					startDownload(bean);
				} catch (InterruptedException ie) {
					ie.printStackTrace();
				}

			}
			Log.i(DownloadManager.TAG, "exit download");
		}

	}
}
