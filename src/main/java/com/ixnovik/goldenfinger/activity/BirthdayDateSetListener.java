/*
 * Stores the picked date back into the activity's shared calendar and writes it into the birthday
 * field as yyyy-MM-dd text.
 */
package com.ixnovik.goldenfinger.activity;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.util.Calendar;

class BirthdayDateSetListener implements DatePickerDialog.OnDateSetListener
{
    final PersonalCenterActivity activity;

    BirthdayDateSetListener(PersonalCenterActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth)
    {
        // Updating the calendar makes the next picker open on this date.
        activity.calendar.set(Calendar.YEAR, year);
        activity.calendar.set(Calendar.MONTH, monthOfYear);
        activity.calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        // DatePicker months are zero-based. For example, year 1990, monthOfYear 2, day 5 becomes
        // 1990-03-05. Month and day are zero-padded to two digits.
        int month = monthOfYear + 1;
        String m = month < 10 ? "0" + month : "" + month;
        String d = dayOfMonth < 10 ? "0" + dayOfMonth : "" + dayOfMonth;
        activity.birthdayText.setText(year + "-" + m + "-" + d);
    }
}
