/*
 * Object with two roles. Its JavaScript method is called from page script off the UI thread, and
 * as a Runnable it is posted back to the UI thread to hide the custom view.
 */
package com.ixnovik.goldenfinger.activity;

import android.webkit.JavascriptInterface;

/**
 * The page object _VideoEnabledWebView: the script BrowserChromeClient injects calls
 * notifyVideoEnd() when the video ends, which leaves fullscreen on the UI thread.
 */
class VideoEndInterface implements Runnable {

    final BrowserChromeClient chromeClient;

    VideoEndInterface(BrowserChromeClient chromeClient) {
        this.chromeClient = chromeClient;
    }

    @JavascriptInterface
    public void notifyVideoEnd() {
        // Posting this object itself makes run() perform the hide on the UI thread.
        chromeClient.browser.runOnUiThread(this);
    }

    @Override
    public void run() {
        chromeClient.onHideCustomView();
    }
}
