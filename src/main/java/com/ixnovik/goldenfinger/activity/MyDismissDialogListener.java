/*
 * Click handler tied to an ApkUpdateListener owner; it closes the update dialog it was built with.
 */
package com.ixnovik.goldenfinger.activity;

import android.app.AlertDialog;
import android.view.View;

class MyDismissDialogListener implements View.OnClickListener
{
    final ApkUpdateListener owner;
    final AlertDialog dialog;

    MyDismissDialogListener(ApkUpdateListener owner, AlertDialog dialog)
    {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view)
    {
        dialog.dismiss();
    }
}
