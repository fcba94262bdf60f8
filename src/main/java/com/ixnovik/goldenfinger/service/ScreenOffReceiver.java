package com.ixnovik.goldenfinger.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ixnovik.goldenfinger.activity.LockActivity;
import com.ixnovik.goldenfinger.prefs.SharedPrefs;

/**
 * Opens the lock screen when the screen turns off, unless the lock switch (isShowLock, on by
 * default) is off. The application registers it when it is created.
 */
public class ScreenOffReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (new SharedPrefs().getBoolean(SharedPrefs.isShowLock, true)) {
            Intent lock = new Intent(context, LockActivity.class);
            lock.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(lock);
        }
    }
}
