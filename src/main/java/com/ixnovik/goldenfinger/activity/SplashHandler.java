/*
 * Main-thread receiver of SplashCountdownThread's ticks. When the message with value 0 arrives and
 * the splash is not paused, it opens HomeActivity and finishes the splash.
 */
package com.ixnovik.goldenfinger.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

class SplashHandler extends Handler {

    private final SplashActivity activity;

    SplashHandler(SplashActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // The paused check stops the countdown from opening home a second time after the skip
        // button has already done so.
        if(!activity.paused) {
            if (msg.what == 1 && (int) msg.obj == 0) {
                Intent intent = new Intent(activity, HomeActivity.class);
                activity.startActivity(intent);
                activity.finish();
            }
        }
        super.handleMessage(msg);
    }
}
