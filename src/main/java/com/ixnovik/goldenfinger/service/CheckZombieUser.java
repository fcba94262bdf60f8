package com.ixnovik.goldenfinger.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.ixnovik.goldenfinger.prefs.SharedPrefs;

import java.util.Timer;

/**
 * Started by StartUpReceiver on every boot: runs ZombieUserCheckTask once an hour on a timer.
 */
public class CheckZombieUser extends Service {
    SharedPrefs prefs;
    Timer timer;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        prefs = new SharedPrefs();
        if (timer == null) {
            timer = new Timer();
            timer.schedule(new ZombieUserCheckTask(this), 0, 60 * 60 * 1000);
        }
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
