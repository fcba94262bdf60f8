/*
 * Background countdown for the splash screen. It posts messages to the activity's handler with
 * what=1 and obj set to 2, then 1, then 0, one per second. SplashHandler acts only on the 0.
 */
package com.ixnovik.goldenfinger.activity;

import android.os.Message;

class SplashCountdownThread extends Thread {

    private final SplashActivity activity;

    SplashCountdownThread(SplashActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void run() {
        for (int i = 2; i >= 0; i--) {
            // The loop sleeps after each send. The sends happen at about 0, 1 and 2 seconds, so
            // the final 0 arrives about two seconds after the thread starts.
            Message msg = activity.handler.obtainMessage();
            msg.what = 1;

            msg.obj = i;
            activity.handler.sendMessage(msg);

            try {
                sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}
