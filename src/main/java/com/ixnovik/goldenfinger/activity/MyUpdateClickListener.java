/*
 * Update button of the update dialog: it asks MyActivity, reached through the owner's
 * clickListener, to download the given url, then closes the dialog.
 */
package com.ixnovik.goldenfinger.activity;

import android.app.AlertDialog;
import android.view.View;

class MyUpdateClickListener implements View.OnClickListener
{
    final ApkUpdateListener owner;
    final String url;
    final AlertDialog dialog;

    MyUpdateClickListener(ApkUpdateListener owner, String url, AlertDialog dialog)
    {
        this.owner = owner;
        this.url = url;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view)
    {
        owner.clickListener.activity.downloadUpdate(url);
        dialog.dismiss();
    }
}
