/*
 * Back button handler for InternalDetailsActivity: it ends the details screen after recording a
 * back event tagged with the activity's class name.
 */
package com.ixnovik.goldenfinger.activity;

import android.view.View;

import com.telvarex.statly.sdk.Statly;

class InternalDetailsBackListener implements View.OnClickListener {

    final InternalDetailsActivity activity;

    InternalDetailsBackListener(final InternalDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        // Records the back click before the details screen closes.
        Statly.getInstance().recordEvent("[click]-btn_back", activity.getClass().getName());
        activity.finish();
    }

}
