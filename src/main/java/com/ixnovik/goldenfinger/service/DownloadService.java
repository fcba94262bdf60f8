package com.ixnovik.goldenfinger.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.ixnovik.goldenfinger.NotificationHelper;
import com.ixnovik.goldenfinger.download.DownloadManager;

/**
 * Runs the browser's download queue (download.DownloadManager), whose progress shows in
 * notifications. Started by BrowserActivity; starting it again leaves the running queue as it is.
 */
public class DownloadService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        NotificationHelper.getInstance().init(this);
        DownloadManager.getInstance().start();
        return START_STICKY;
    }
}
