package com.ixnovik.goldenfinger.activity;

import android.view.View;

import com.telvarex.statly.sdk.Statly;

class BackClickListener2 implements View.OnClickListener {

    final InternalDetailsActivity activity;

    BackClickListener2(final InternalDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        // Records the back click before the details screen closes.
        Statly.getInstance().recordEvent("[click]-btn_back", activity.getClass().getName());
        activity.finish();
    }

}
