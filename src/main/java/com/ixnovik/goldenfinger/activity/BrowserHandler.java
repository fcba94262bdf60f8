/*
 * Runs browser work on the handler's thread, chosen by message code. Code 1 initialises the
 * WebView. Code 0 loads the next numbered local HTML file while the activity is in its first-load
 * phase.
 */
package com.ixnovik.goldenfinger.activity;

import android.os.Handler;
import android.os.Message;

/**
 * Handler
 *
 */
class BrowserHandler extends Handler {

    final BrowserActivity activity ;

    BrowserHandler(BrowserActivity activity) {

        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                activity.initWebView();
                break;
            case 0:
                if (activity.isFirstLoad) {
                    // Each code 0 message loads the file for the current progressValue and then
                    // increments it. For example, 3 loads 3.html and the next message loads
                    // 4.html.
                    String url = "file:///sdcard/outputHtml/html/"
                            + Integer.toString(activity.progressValue) + ".html";
                    if (activity.webView != null)
                        activity.webView.loadUrl(url);
                    activity.progressValue++;
                } else {
                    // Once first-load is over, returning here skips super.handleMessage.
                    return;
                }
                break;
        }
        super.handleMessage(msg);
    }

}
