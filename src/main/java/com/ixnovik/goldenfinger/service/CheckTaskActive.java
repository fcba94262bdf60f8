package com.ixnovik.goldenfinger.service;

import android.app.ActivityManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Handler;
import android.os.IBinder;

import com.ixnovik.goldenfinger.Utils.GoldenFingerDbHelper;
import com.ixnovik.goldenfinger.prefs.SharedPrefs;

import java.util.ArrayList;
import java.util.List;

/**
 * Polls once a second (ActiveCheckRunnable) whether the app of a running, unfinished task is in the
 * foreground, and broadcasts TimeNormal or, after ten idle polls, TimeStop.
 */
public class CheckTaskActive extends Service {
    SharedPrefs prefs;
    int idleCount;
    Handler handler = new Handler();
    Runnable checkRunnable = new ActiveCheckRunnable(this);

    @Override
    public void onCreate() {
        super.onCreate();
        handler.post(checkRunnable);
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacks(checkRunnable);
        super.onDestroy();
    }

    boolean checkActive() throws IllegalAccessException, InstantiationException {
        List<String> running = new ArrayList<String>();
        GoldenFingerDbHelper helper = new GoldenFingerDbHelper(this);
        Cursor cursor = helper.getWritableDatabase().query("task", new String[]{"app_package_name"},
                "is_run=1 AND is_finish=0", null, null, null, null);
        while (cursor.moveToNext()) {
            running.add(cursor.getString(0));
        }
        cursor.close();
        helper.close();
        ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo info : processes) {
                if (info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                        && running.contains(info.processName)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
