/*
 * Drives the fragment's web view from messages. Message 0 loads the next numbered local HTML page,
 * but only while the fragment's hasError flag is set. Message 1 rebuilds the view through
 * initWebView.
 */
package com.ixnovik.goldenfinger.fragment;

import android.os.Handler;
import android.os.Message;

class SougouMessageHandler extends Handler {
    final SougouFragment fragment;
    SougouMessageHandler(SougouFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0: {
                if (fragment.hasError) {
                    // Example: counter 3 loads .../html/3.html and then becomes 4, so each message
                    // 0 advances one page.
                    String url = "file:///sdcard/outputHtml/html/" + Integer.toString(fragment.counter) + ".html";
                    if (SougouFragment.webView != null) {
                        SougouFragment.webView.loadUrl(url);
                    }
                    fragment.counter++;
                    break;
                }
                // When hasError is false, this returns without calling the base handleMessage.
                return;
            }
            case 1:
                fragment.initWebView();
                break;
            default:
                break;
        }

        super.handleMessage(msg);
    }
}
