package com.ixnovik.goldenfinger.service;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.support.v4.content.LocalBroadcastManager;

import com.ixnovik.goldenfinger.AppConstants;
import com.ixnovik.goldenfinger.Utils.AlarmScheduler;

import java.io.File;
import java.io.IOException;

/**
 * Background work started by StartUpReceiver. It arms the ten-minute check alarm, follows the
 * start_main / stop_main broadcasts of DayCheckTask (start: touch the guard file, start
 * CheckTaskActive and CallStateMonitor; stop: stop them and drop the guard).
 */
public class AutoWorkService extends Service {
    MainSwitchReceiver switchReceiver;

    @Override
    public void onCreate() {
        super.onCreate();
        switchReceiver = new MainSwitchReceiver(this);
        IntentFilter filter = new IntentFilter("start_main");
        filter.addAction("stop_main");
        LocalBroadcastManager.getInstance(this).registerReceiver(switchReceiver, filter);
        AlarmScheduler.schedule(this, AppConstants.checkTaskAction, 10 * 60 * 1000);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    final void startMain() {
        File guard = new File(AppConstants.guardFileName);
        try {
            if (!guard.createNewFile()) {
                guard.setLastModified(System.currentTimeMillis());
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        startService(new Intent(this, CheckTaskActive.class));
        startService(new Intent(this, CallStateMonitor.class));
    }

    final void stopMain() {
        new File(AppConstants.guardFileName).delete();
        stopService(new Intent(this, CheckTaskActive.class));
        stopService(new Intent(this, CallStateMonitor.class));
    }

    @Override
    public void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(switchReceiver);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
