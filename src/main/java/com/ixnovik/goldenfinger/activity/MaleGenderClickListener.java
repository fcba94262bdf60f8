/*
 * One option in the gender chooser: it writes the male label into the activity's gender field and
 * dismisses the shared chooser dialog.
 */
package com.ixnovik.goldenfinger.activity;

import android.app.AlertDialog;
import android.view.View;

class MaleGenderClickListener implements View.OnClickListener
{
    final GenderClickListener owner;
    final AlertDialog dialog;

    MaleGenderClickListener(GenderClickListener owner, AlertDialog dialog)
    {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view)
    {
        owner.activity.genderText.setText("男");
        dialog.dismiss();
    }
}
