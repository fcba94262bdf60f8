/*
 * Runs in the background, looks up whether today is enabled in the spf preferences, and sends a
 * local start_main or stop_main broadcast to match.
 */
package com.ixnovik.goldenfinger.receiver;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.support.v4.content.LocalBroadcastManager;

import com.ixnovik.goldenfinger.AppConstants;
import com.ixnovik.goldenfinger.Utils.AppUtils;

import java.util.Calendar;

/**
 * 每10分钟执行一次，设置广播通知，开启或者关闭服务
 */

class DayCheckTask extends AsyncTask<Context,Object,Void> {
    @Override
    protected Void doInBackground(Context... params) {
        Context context = params[0];
        int today = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
        SharedPreferences preferences = context.getSharedPreferences("spf", Context.MODE_PRIVATE);
        LocalBroadcastManager localBroadCast = LocalBroadcastManager.getInstance(context);
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so the key runs from tv_0 to tv_6;
        // a Monday (2) reads tv_1. A missing key counts as disabled.
        boolean doService = preferences.getBoolean(String.format("tv_%d", today-1), false);
        if(doService){
            if(!AppUtils.isTaskActive(AppConstants.guardFileName)){
                localBroadCast.sendBroadcast(new Intent("start_main"));
            }
        }else{
            localBroadCast.sendBroadcast(new Intent("stop_main"));
        }
        return null;
    }
}
