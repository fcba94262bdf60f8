/*
 * Handler for the splash-screen ad image. It opens BrowserActivity with a display name and a fixed
 * product page address as intent extras, then records an analytics click event. It does not set
 * paused, so the splash countdown keeps running.
 */
package com.ixnovik.goldenfinger.activity;

import android.content.Intent;
import android.view.View;

class SplashAdClick implements View.OnClickListener {

    private final SplashActivity activity;

    SplashAdClick(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, BrowserActivity.class);
        intent.putExtra("name", "即刻购买");
        intent.putExtra("url", "http://www.oppo.com/cn/product/m/r9/index.html?utm_source=BAIDU&utm_medium=WirelessPinZhuan&utm_campaign=tab1wzl2151009");
        activity.startActivity(intent);
        com.telvarex.statly.sdk.Statly.getInstance().recordEvent("[click]-btn_ad_image", activity.getClass().getName());
    }
}
