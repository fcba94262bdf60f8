/*
 * Makes the fragment's retry text clickable again when message 1 arrives, reversing the
 * setClickable(false) done on a retry click.
 */
package com.ixnovik.goldenfinger.fragment;

import android.os.Handler;
import android.os.Message;

class SougouReloadHandler extends Handler {
    final SougouFragment fragment;
    SougouReloadHandler(SougouFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            fragment.retryText.setClickable(true);
        }
        super.handleMessage(msg);
    }
}
