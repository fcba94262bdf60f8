/*
 * Closes the details screen when its back control is clicked, after recording a back-click event
 * tagged with the activity's class name.
 */
package com.ixnovik.goldenfinger.activity;

import android.view.View;

import com.telvarex.statly.sdk.Statly;

class BackClickListener implements View.OnClickListener {
    final DetailsActivity activity;

    BackClickListener(DetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Statly.getInstance().recordEvent("[click]-btn_back", activity.getClass().getName());
        activity.finish();
    }
}
