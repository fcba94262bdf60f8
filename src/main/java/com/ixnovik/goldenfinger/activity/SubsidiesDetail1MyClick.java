/*
 * Opens MyActivity from SubsidiesDetailActivity1, then finishes the detail screen so that Back
 * from MyActivity does not return to it.
 */
package com.ixnovik.goldenfinger.activity;

import android.content.Intent;
import android.view.View;

class SubsidiesDetail1MyClick implements View.OnClickListener {

    private final SubsidiesDetailActivity1 activity;

    SubsidiesDetail1MyClick(SubsidiesDetailActivity1 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, MyActivity.class));
        activity.finish();
    }
}
