/*
 * Closes the more-menu and loads the fixed home search page in the WebView. BrowserChromeClient
 * blanks the title for this exact URL.
 */
package com.ixnovik.goldenfinger.activity;

import android.view.View;

/**
 * 主页按钮点击监听
 *
 */
class BrowserHomeClickListener implements View.OnClickListener {

    final BrowserActivity activity;

    BrowserHomeClickListener(BrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.hideMoreMenu();
        if (activity.webView != null)
            activity.webView.loadUrl("http://m.baidu.com/s?from=1000950t&bd_page_type=1");
    }

}
