package com.ixnovik.goldenfinger.receiver;

import android.content.Context;
import android.widget.Toast;

import com.ixnovik.goldenfinger.AppConstants;
import com.ixnovik.goldenfinger.Utils.AlarmScheduler;

/**
 * Runs one check cycle: re-arms the alarm, then starts DayCheckTask.
 */
class CheckTaskRunnable implements Runnable {
    final AutoTaskReceiver receiver;
    final Context context;
    CheckTaskRunnable(AutoTaskReceiver receiver, Context context) {
        this.receiver = receiver;
        this.context = context;
    }

    @Override
    public void run() {
        // The alarm is set before the check starts, so the next run in 10*60*1000 = 600000 ms (10
        // minutes) is armed even if DayCheckTask fails.
        Toast.makeText(context, "Running", Toast.LENGTH_SHORT).show();
        /*创建定时器，10分钟后调用*/
        AlarmScheduler.schedule(context, AppConstants.checkTaskAction, 10*60*1000);
        new DayCheckTask().execute(context);
    }
}
