/*
 * Handles a tap on one banner page. It opens the in-app browser with the banner's name and URL,
 * reports the tap with the banner's task id and its 1-based slot, and records a click event tagged
 * with the hosting context's class name.
 */
package com.ixnovik.goldenfinger.adapter;

import android.content.Intent;
import android.view.View;

import com.ixnovik.goldenfinger.Utils.AppUtils;
import com.ixnovik.goldenfinger.activity.BrowserActivity;
import com.ixnovik.goldenfinger.bean.BannerInfo;

class BannerClickListener implements View.OnClickListener {
    final BannerPagerAdapter owner;
    final BannerInfo banner;
    final int position;

    BannerClickListener(BannerPagerAdapter owner, BannerInfo banner, int position) {
        this.owner = owner;
        this.banner = banner;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(owner.context, BrowserActivity.class);
        intent.putExtra("name", banner.getName());
        intent.putExtra("url", banner.getUrl());
        owner.context.startActivity(intent);
        // Maps the pager position back to a 1-based banner slot: position 7 with 3 banners gives 7
        // % 3 + 1 = 2. The adapter only attaches this listener when the list is non-empty, so the
        // modulo never divides by zero.
        int index = position % owner.banners.size() + 1;
        String id = "" + banner.getTaskId();
        String type = "" + 1;
        AppUtils.reportFirstPageStatistics(id, type, "" + index);
        com.telvarex.statly.sdk.Statly.getInstance().recordEvent("[click]-btn_click_ad", owner.context.getClass().getName());
    }

}
