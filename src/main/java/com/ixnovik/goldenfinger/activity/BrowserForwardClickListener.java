/*
 * Steps the browser's WebView forward one page after closing the more-menu. With no WebView or no
 * forward history, only the menu is closed.
 */
package com.ixnovik.goldenfinger.activity;

import android.view.View;

/**
 * Forward 前进
 *
 */
class BrowserForwardClickListener implements View.OnClickListener {

    final BrowserActivity activity;

    BrowserForwardClickListener(BrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.hideMoreMenu();
        if (activity.webView != null
                && activity.webView.canGoForward()) {
            activity.webView.goForward();
        }
    }

}
