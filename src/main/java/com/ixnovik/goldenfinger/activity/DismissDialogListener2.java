package com.ixnovik.goldenfinger.activity;

import android.app.AlertDialog;
import android.view.View;

class DismissDialogListener2 implements View.OnClickListener
{
    final ApkUpdateListener owner;
    final AlertDialog dialog;

    DismissDialogListener2(ApkUpdateListener owner, AlertDialog dialog)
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
