/*
 * Dialog button listener that forwards the click to the RunTaskCallback it was built with,
 * whatever dialog or button fired it.
 */
package com.ixnovik.goldenfinger.activity;

import android.content.DialogInterface;

/**
 * "继续" in the no-reward dialog: launches the task app anyway, as a successful start does.
 */
class RunTaskContinueListener implements DialogInterface.OnClickListener {
    final RunTaskCallback callback;

    RunTaskContinueListener(RunTaskCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        callback.onSuccess();
    }
}
