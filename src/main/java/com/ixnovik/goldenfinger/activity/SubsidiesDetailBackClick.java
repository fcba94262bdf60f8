/*
 * Back-button handler for SubsidiesDetailActivity. It finishes the activity and does no other
 * work, with no analytics event.
 */
package com.ixnovik.goldenfinger.activity;

import android.view.View;

class SubsidiesDetailBackClick implements View.OnClickListener {

    private final SubsidiesDetailActivity activity;

    SubsidiesDetailBackClick(SubsidiesDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
