/*
 * Opens the phone-binding screen from the "my" page and records a click event. Any exception from
 * either step is printed and swallowed, so the tap cannot crash the page.
 */
package com.ixnovik.goldenfinger.activity;

import android.content.Intent;
import android.view.View;

import com.telvarex.statly.sdk.Statly;

class BindPhoneClickListener implements View.OnClickListener
{
    final MyActivity activity;

    BindPhoneClickListener(MyActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        try
        {
            Intent bindPhoneIntent = new Intent(activity, BindPhoneActivity.class);
            activity.startActivity(bindPhoneIntent);
            //Statly.记录一次【绑定手机】
            Statly.getInstance().recordEvent("[click]-btn_bind_phone", activity.getClass().getName());
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
