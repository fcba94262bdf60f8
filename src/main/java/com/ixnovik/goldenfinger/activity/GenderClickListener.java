/*
 * Shows the gender chooser dialog built from the change_gender layout. Each of its three options
 * gets a listener that writes one label into the activity's gender field and dismisses this
 * dialog. The chosen label is only sent when the commit button is pressed.
 */
package com.ixnovik.goldenfinger.activity;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.votue.uu123.R;
import com.telvarex.statly.sdk.Statly;

class GenderClickListener implements View.OnClickListener
{
    final PersonalCenterActivity activity;

    GenderClickListener(PersonalCenterActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        View layView = LayoutInflater.from(activity).inflate(R.layout.change_gender, null);
        TextView tvPrivate = (TextView) layView.findViewById(R.id.tv_private);
        TextView tvMan = (TextView) layView.findViewById(R.id.tv_man);
        TextView tvWoman = (TextView) layView.findViewById(R.id.tv_woman);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setView(layView);
        // The dialog is created before the option listeners because each one keeps it so it can
        // dismiss it.
        AlertDialog dialog = builder.create();
        dialog.show();
        tvPrivate.setOnClickListener(new PrivateGenderClickListener(this, dialog));
        tvMan.setOnClickListener(new MaleGenderClickListener(this, dialog));
        tvWoman.setOnClickListener(new FemaleGenderClickListener(this, dialog));
        //Statly.记录一次【修改性别】
        Statly.getInstance().recordEvent("[click]-btn_change_gender", activity.getClass().getName());
    }
}
