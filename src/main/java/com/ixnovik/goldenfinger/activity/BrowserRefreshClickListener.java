package com.ixnovik.goldenfinger.activity;

import android.view.View;

/**
 * Refresh button listener that forwards every tap to BrowserActivity.retryLoad.
 */
class BrowserRefreshClickListener implements View.OnClickListener {


    final BrowserActivity activity;


    BrowserRefreshClickListener(BrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // This button hands the tapped view to retryLoad.
        activity.retryLoad(v);
    }

}
