/*
 * Handles the back button on PersonalCenterActivity. It records a back-click event tagged with the
 * activity's class name, then finishes that activity.
 */
package com.ixnovik.goldenfinger.activity;

import android.view.View;

import com.telvarex.statly.sdk.Statly;

class PersonalCenterBackClickListener implements View.OnClickListener
{
    final PersonalCenterActivity activity;

    PersonalCenterBackClickListener(PersonalCenterActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        //Statly.记录一次【点击返回】
        Statly.getInstance().recordEvent("[click]-btn_back", activity.getClass().getName());
        activity.finish();
    }
}
