/*
 * A toolbar click only closes the browser's more-menu. It does not navigate.
 */
package com.ixnovik.goldenfinger.activity;

import android.view.View;

/**
 * 工具栏点击监听器
 *
 */
class BrowserToolbarClickListener implements View.OnClickListener {

    final BrowserActivity activity;

    BrowserToolbarClickListener(BrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.hideMoreMenu();
    }

}
