/*
 * Positive-button handler for the low-storage dialog. It opens UnInstallActivity from the details
 * screen, reached through the download handler's owner, and ignores the button index passed in.
 */
package com.ixnovik.goldenfinger.activity;

import android.content.DialogInterface;
import android.content.Intent;

class UninstallClickListener implements DialogInterface.OnClickListener {

    final TaskDownloadHandler parent;

    UninstallClickListener(final TaskDownloadHandler parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        parent.owner.internalDetailsActivity.startActivity(new Intent(parent.owner.internalDetailsActivity, UnInstallActivity.class));
    }
}
