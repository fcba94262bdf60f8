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
        Intent bowserIntent = new Intent(activity, BrowserActivity.class);
        bowserIntent.putExtra("name", "帮助说明");
        bowserIntent.putExtra("url", "http://www.app-host.example/website/android/help");
        activity.startActivity(bowserIntent);
        //Statly.记录一次【点击帮助】
        Statly.getInstance().recordEvent("[click]-btn_help", activity.getClass().getName());
    }
}
