/*
 * Back-button handler for SubsidiesDetailActivity1. It only finishes the activity, which returns
 * to whatever screen is beneath it in the task.
 */
package com.ixnovik.goldenfinger.activity;

import android.view.View;

class SubsidiesDetail1BackClick implements View.OnClickListener {

    private final SubsidiesDetailActivity1 activity;

    SubsidiesDetail1BackClick(SubsidiesDetailActivity1 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
