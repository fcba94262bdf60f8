/*
 * Opens a date picker seeded from the activity's shared calendar, so it starts on the last chosen
 * date. The chosen date is reported to the activity's dateSetListener. A click event is recorded
 * after the dialog is shown.
 */
package com.ixnovik.goldenfinger.activity;

import android.app.DatePickerDialog;
import android.view.View;

import com.telvarex.statly.sdk.Statly;

import java.util.Calendar;

class BirthdayClickListener implements View.OnClickListener
{
    final PersonalCenterActivity activity;

    BirthdayClickListener(PersonalCenterActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        new DatePickerDialog(activity,
                activity.dateSetListener,
                activity.calendar.get(Calendar.YEAR),
                activity.calendar.get(Calendar.MONTH),
                activity.calendar.get(Calendar.DAY_OF_MONTH)).show();
        //Statly.记录一次【修改生日】
        Statly.getInstance().recordEvent("[click]-btn_change_birthday", activity.getClass().getName());
    }
}
