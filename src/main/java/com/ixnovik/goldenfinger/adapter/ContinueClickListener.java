/*
 * Dialog button listener that calls onSuccess on the TaskLaunchCallback it holds, whatever dialog
 * or button fired it.
 */
package com.ixnovik.goldenfinger.adapter;

import android.content.DialogInterface;

/**
 * "继续" in the no-reward dialog: launches the task app anyway, as a successful start does.
 */
class ContinueClickListener implements DialogInterface.OnClickListener {
    final TaskLaunchCallback callback;

    ContinueClickListener(TaskLaunchCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        callback.onSuccess();
    }
}
