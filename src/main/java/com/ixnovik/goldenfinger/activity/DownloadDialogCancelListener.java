/*
 * Dismisses the download confirm dialog on cancel. Nothing is saved or queued, so the DownloadInfo
 * built for the dialog is dropped.
 */
package com.ixnovik.goldenfinger.activity;

import android.app.AlertDialog;
import android.view.View;

class DownloadDialogCancelListener implements View.OnClickListener {

    final BrowserDownloadListener parent;
    final AlertDialog dialog;

    DownloadDialogCancelListener(BrowserDownloadListener parent, AlertDialog dialog){

        this.parent = parent;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
