/*
 * Back-button handler for the subsidies screen. It only finishes SubsidiesActivity and records no
 * analytics event.
 */
package com.ixnovik.goldenfinger.activity;

import android.view.View;

class SubsidiesBackClick implements View.OnClickListener {

    private final SubsidiesActivity activity;

    SubsidiesBackClick(SubsidiesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
