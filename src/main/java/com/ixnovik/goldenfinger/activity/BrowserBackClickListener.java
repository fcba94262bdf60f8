/*
 * Steps the browser's WebView back one page after closing the more-menu. With no WebView or no
 * back history, only the menu is closed.
 */
package com.ixnovik.goldenfinger.activity;

import android.view.View;

/**
 * Back button click listener
 *
 */
class BrowserBackClickListener implements View.OnClickListener {

    final BrowserActivity activity;

    BrowserBackClickListener(BrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.hideMoreMenu();
        if (activity.webView != null
                && activity.webView.canGoBack()) {
            activity.webView.goBack();
        }
    }

}
