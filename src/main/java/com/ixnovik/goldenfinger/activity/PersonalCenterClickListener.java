/*
 * Tapping the header on the "my" page opens the personal-center screen for editing profile details
 * and records a click event.
 */
package com.ixnovik.goldenfinger.activity;

import android.content.Intent;
import android.view.View;

import com.telvarex.statly.sdk.Statly;

class PersonalCenterClickListener implements View.OnClickListener
{
    final MyActivity activity;

    PersonalCenterClickListener(MyActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        Intent intent = new Intent(activity, PersonalCenterActivity.class);
        activity.startActivity(intent);
        //Statly.记录一次【头部点击】
        Statly.getInstance().recordEvent("[click]-btn_head", activity.getClass().getName());
    }
}
