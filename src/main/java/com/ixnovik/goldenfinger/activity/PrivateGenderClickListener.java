/*
 * One option in the gender chooser: it writes the private label 保密 into the gender field, which
 * the request later omits, and dismisses the dialog.
 */
package com.ixnovik.goldenfinger.activity;

import android.app.AlertDialog;
import android.view.View;

class PrivateGenderClickListener implements View.OnClickListener
{
    final GenderClickListener owner;
    final AlertDialog dialog;

    PrivateGenderClickListener(GenderClickListener owner, AlertDialog dialog)
    {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view)
    {
        owner.activity.genderText.setText("保密");
        dialog.dismiss();
    }
}
