/*
 * Counts down from 10 to 0, sending the handler one message per second with what set to 0 and obj
 * holding the remaining count.
 */
package com.ixnovik.goldenfinger.activity;

import android.os.Handler;
import android.os.Message;

class MyCountdownThread extends Thread
{
    final ApkUpdateListener owner;
    final Handler handler;

    MyCountdownThread(ApkUpdateListener owner, Handler handler)
    {
        this.owner = owner;
        this.handler = handler;
    }

    @Override
    public void run()
    {
        // Eleven messages are sent and the last one carries 0; the thread also sleeps after that
        // one, and an interrupt only cuts the current wait short.
        for (int i = 10; i >= 0; i--)
        {
            Message msg = handler.obtainMessage();
            msg.what = 0;
            msg.obj = i;
            handler.sendMessage(msg);
            try
            {
                Thread.sleep(1000);
            } catch (InterruptedException e)
            {
                e.printStackTrace();
            }
        }
    }
}
