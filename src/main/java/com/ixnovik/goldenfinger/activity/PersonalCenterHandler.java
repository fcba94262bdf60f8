/*
 * Turns head-image picking back on for the activity when a message with what 1 arrives. That
 * delayed message comes from ReenableUploadThread, and other codes are ignored.
 */
package com.ixnovik.goldenfinger.activity;

import android.os.Handler;
import android.os.Message;

class PersonalCenterHandler extends Handler
{
    final PersonalCenterActivity activity;

    PersonalCenterHandler(PersonalCenterActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg)
    {
        if (msg.what == 1)
        {
            activity.headPickEnabled = true;
        }
    }
}
