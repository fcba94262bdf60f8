/*
 * Switches the browser activity's window between a full-screen landscape mode and a normal
 * portrait mode. BrowserChromeClient calls it when a custom view is shown or hidden. Both branches
 * edit the window attribute flags and apply them again, set system UI visibility on API 14 and
 * later, and force an orientation.
 */
package com.ixnovik.goldenfinger.activity;

import android.content.pm.ActivityInfo;
import android.view.View;
import android.view.WindowManager;

/**
 * 设置全屏
 *
 */
class BrowserFullscreenController implements BooleanCallback {

    final BrowserChromeClient chromeClient;

    BrowserFullscreenController(BrowserChromeClient chromeClient) {
        this.chromeClient = chromeClient;
    }

    @Override
    public void setFullscreen(boolean fullscreen) {
        if (fullscreen) {
            android.view.WindowManager.LayoutParams attrs = chromeClient.browser.getWindow()
                    .getAttributes();
            // Fullscreen hides the status bar, and keep-screen-on stops the display from sleeping.
            // The edited attributes take effect only once they are passed back to setAttributes.
            attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            attrs.flags |= WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
            chromeClient.browser.getWindow().setAttributes(attrs);
            // System UI visibility flags exist only from API 14, so older devices skip the
            // low-profile step.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH)
                chromeClient.browser.getWindow().getDecorView()
                        .setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
            // Forces fixed landscape regardless of how the device is held.
            chromeClient.browser
                    .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            android.view.WindowManager.LayoutParams attrs = chromeClient.browser.getWindow()
                    .getAttributes();
            // Clearing uses AND with the complement, so the other window flags stay as they were.
            attrs.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
            attrs.flags &= ~WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
            chromeClient.browser.getWindow().setAttributes(attrs);
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH)
                chromeClient.browser.getWindow().getDecorView()
                        .setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
            // Returns to fixed portrait, not to whatever orientation was in force before full
            // screen.
            chromeClient.browser
                    .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

}
