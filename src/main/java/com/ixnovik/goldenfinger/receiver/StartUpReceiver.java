/*
 * When the startUp preference is true, sends the in-process start_main broadcast and starts
 * AutoWorkService. CheckZombieUser is started on every broadcast received, whatever the
 * preference.
 */
package com.ixnovik.goldenfinger.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.ixnovik.goldenfinger.prefs.SharedPrefs;
import com.ixnovik.goldenfinger.service.AutoWorkService;
import com.ixnovik.goldenfinger.service.CheckZombieUser;

public class StartUpReceiver extends BroadcastReceiver {

    private SharedPrefs preferences;

    @Override
    public void onReceive(Context context, Intent intent) {
        preferences = new SharedPrefs();
        boolean startup = preferences.getBoolean(SharedPrefs.startUp, false);
        if (startup) {
            // LocalBroadcastManager delivers only to receivers registered inside this app's
            // process.
            LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("start_main"));
            context.startService(new Intent(context, AutoWorkService.class));
        }
        context.startService(new Intent(context, CheckZombieUser.class));
    }


}
