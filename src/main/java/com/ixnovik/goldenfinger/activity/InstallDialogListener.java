/*
 * Runs when the user dismisses the pre-install notice shown by TaskButtonListener: it asks
 * AppUtils.installApk to install the task's saved package file and passes FileMissingCallback to
 * react to the result.
 */
package com.ixnovik.goldenfinger.activity;

import android.content.DialogInterface;

import com.ixnovik.goldenfinger.Utils.AppUtils;

class InstallDialogListener implements DialogInterface.OnClickListener {
    final TaskButtonListener owner;

    InstallDialogListener(TaskButtonListener taskButtonListener) {
        owner = taskButtonListener;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        AppUtils.installApk(owner.activity, owner.activity.savePath,
                new FileMissingCallback(this));
    }
}
