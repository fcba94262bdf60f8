/*
 * Back button of MyActivity: it records a back event tagged with the activity class, then finishes
 * the screen.
 */
package com.ixnovik.goldenfinger.activity;

import android.view.View;

import com.telvarex.statly.sdk.Statly;

class MyBackClickListener implements View.OnClickListener{

    final MyActivity activity;

    MyBackClickListener(MyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Statly.getInstance().recordEvent("[click]-btn_back", activity.getClass().getName());
        activity.finish();
    }

}
