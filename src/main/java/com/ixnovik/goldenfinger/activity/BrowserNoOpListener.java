/*
 * Keeps a BrowserActivity reference that it never uses; onClick is empty.
 */
package com.ixnovik.goldenfinger.activity;

import android.view.View;

/**
 * The more button takes the tap and does nothing.
 */
class BrowserNoOpListener implements View.OnClickListener {

    final BrowserActivity activity;

    BrowserNoOpListener(BrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
    }

}
