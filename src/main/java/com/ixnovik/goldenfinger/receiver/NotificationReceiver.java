/*
 * Handles a notification tap by cancelling the notification named by the notification_id extra and
 * opening the activity named by the clazz extra. With no clazz nothing happens, not even the
 * cancel.
 */
package com.ixnovik.goldenfinger.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.ixnovik.goldenfinger.NotificationHelper;

public class NotificationReceiver extends BroadcastReceiver {
    private static String logTag = NotificationReceiver.class.getName();


    @Override
    public void onReceive(final Context context, Intent intent) {
        Log.i(logTag, "接收到通知");
        String clazz = intent.getStringExtra("clazz");
        if (clazz != null && !clazz.equals(""))
        {
            // A bare name is prefixed with the activity package, e.g. "Main" becomes
            // "com.ixnovik.goldenfinger.activity.Main"; a full name is kept.
            if (!clazz.startsWith("com.ixnovik.goldenfinger.activity.")){
                clazz = "com.ixnovik.goldenfinger.activity." + clazz;
            }
            String id = intent.getStringExtra("notification_id");
            if (id != null && !id.equals("")){
                // The id must be a decimal integer string; anything else makes Integer.valueOf
                // throw NumberFormatException before the activity opens.
                NotificationHelper.getInstance().cancel(Integer.valueOf(id));
            }
            Log.i(logTag, "通知参数：clazz="+clazz+" id = "+id);
            Intent open = new Intent().setClassName(context, clazz);
            // A receiver's context is not an activity, so starting an activity from it needs
            // FLAG_ACTIVITY_NEW_TASK.
            open.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(open);
        }
    }
}
