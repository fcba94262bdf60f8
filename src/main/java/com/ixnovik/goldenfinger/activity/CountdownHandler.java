/*
 * Receives countdown ticks for the forced-update dialog. Messages with what 0 carry the remaining
 * seconds as an Integer in obj. A non-zero count relabels the update button, while zero starts the
 * download through the activity and dismisses the dialog. Other what values are ignored.
 */
package com.ixnovik.goldenfinger.activity;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;
import android.widget.Button;

class CountdownHandler extends Handler
{
    final ApkUpdateListener owner;
    final String url;
    final AlertDialog dialog;
    final Button btnUpdate;

    CountdownHandler(ApkUpdateListener owner, String url, AlertDialog dialog, Button btnUpdate)
    {
        this.owner = owner;
        this.url = url;
        this.dialog = dialog;
        this.btnUpdate = btnUpdate;
    }

    @Override
    public void handleMessage(Message msg)
    {
        if (msg.what == 0)
        {
            // This unboxing cast expects obj to be an Integer. Any other type throws.
            int second = (int) msg.obj;
            if (second == 0)
            {
                owner.clickListener.activity.downloadUpdate(url);
                dialog.dismiss();
            } else
            {
                btnUpdate.setText("立即更新(" + second + ")");
            }
        }

    }
}
