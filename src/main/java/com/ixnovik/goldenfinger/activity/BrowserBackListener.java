/*
 * Keeps its BrowserActivity and calls finish on it for every tap.
 */
package com.ixnovik.goldenfinger.activity;

import android.view.View;

/**
 * The header's back closes the browser.
 */
class BrowserBackListener implements View.OnClickListener {

    final BrowserActivity activity;

    BrowserBackListener(BrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }

}
