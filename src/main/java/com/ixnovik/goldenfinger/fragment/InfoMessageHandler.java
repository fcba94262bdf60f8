/*
 * initWebView runs before loadHomePage, which is passed the static InformationFragment.webView.
 * Messages with other codes get only the default Handler handling.
 */
package com.ixnovik.goldenfinger.fragment;

import android.os.Handler;
import android.os.Message;

/**
 * Message 1 builds the WebView and loads the headlines page.
 */
class InfoMessageHandler extends Handler {
    final InformationFragment fragment;
    InfoMessageHandler(InformationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            fragment.initWebView();
            fragment.loadHomePage(InformationFragment.webView);
        }
        super.handleMessage(msg);
    }
}
