/*
 * Connects page completion and load errors to the owning BrowserActivity.
 */
package com.ixnovik.goldenfinger.activity;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Pages load in the browser itself; a failed load shows the error view, a finished one updates the
 * toolbar.
 */
class BrowserWebViewClient extends WebViewClient {

    final BrowserActivity activity;

    BrowserWebViewClient(BrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // Called after every finished page, including one that failed to load.
        activity.updateNavButtons(view);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        // Only shows the error view; nothing in this class hides it again.
        activity.errorLayout.setVisibility(View.VISIBLE);
    }

}
