/*
 * Confirm button of FileMissingDialogCallback's dialog: it downloads the task's app URL again
 * through the details activity's download manager, reached via the callback and then
 * TaskButtonListener.
 */
package com.ixnovik.goldenfinger.activity;

import android.content.DialogInterface;

class RedownloadClickListener implements DialogInterface.OnClickListener {
    final FileMissingDialogCallback owner;

    RedownloadClickListener(FileMissingDialogCallback fileMissingDialogCallback) {
        owner = fileMissingDialogCallback;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        owner.owner.activity.downloadManager.download(owner.owner.activity.appUrl);
    }
}
