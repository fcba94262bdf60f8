package com.ixnovik.goldenfinger.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.ixnovik.goldenfinger.AppConstants;

/**
 * 每隔10分钟执行一次DayCheckTask
 */
public class AutoTaskReceiver extends BroadcastReceiver {


    /**
     * Handler() binds to the Looper of the thread that builds this receiver, so CheckTaskRunnable runs
     * on that thread, and a Toast needs a Looper thread.
     */
    private Handler handler = new Handler();

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Only the periodic check action starts a cycle; any other action is ignored.
        if(action.equals(AppConstants.checkTaskAction)){
            //每隔10分钟执行此函数
            handler.post(new CheckTaskRunnable(this, context));
        }
    }
}
