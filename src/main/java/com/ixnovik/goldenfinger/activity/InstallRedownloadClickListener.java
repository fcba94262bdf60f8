/*
 * Positive button of the missing-file dialog: it starts the download of the details screen's
 * appUrl again through its downloadManager, reached through the chain of owner fields.
 */
package com.ixnovik.goldenfinger.activity;

import android.content.DialogInterface;

class InstallRedownloadClickListener implements DialogInterface.OnClickListener {
    final FileMissingCallback owner;

    InstallRedownloadClickListener(FileMissingCallback fileMissingCallback) {
        owner = fileMissingCallback;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // The url is read when the button is clicked.
        owner.owner.owner.activity.downloadManager.download(owner.owner.owner.activity.appUrl);
    }
}
