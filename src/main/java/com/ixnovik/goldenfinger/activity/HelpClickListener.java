/*
 * Opens the in-app browser screen on the help page, passing the title and address as the name and
 * url extras, and records a click event.
 */
package com.ixnovik.goldenfinger.activity;

import android.content.Intent;
import android.view.View;

import com.telvarex.statly.sdk.Statly;

class HelpClickListener implements View.OnClickListener
{
    final MyActivity activity;

    HelpClickListener(MyActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        Intent browserIntent = new Intent(activity, BrowserActivity.class);
        browserIntent.putExtra("name", "帮助说明");
        browserIntent.putExtra("url", "http://www.app-host.example/website/android/help");
        activity.startActivity(browserIntent);
        //Statly.记录一次【点击帮助】
        Statly.getInstance().recordEvent("[click]-btn_help", activity.getClass().getName());
    }
}
