/*
 * Handles a failed banner request for StandOnlineFragment or InternalTaskFragment. On error it
 * puts two built-in images into the fragment's banner list if the list is still empty, refreshes
 * the pager adapter and moves the pager to item 20. The public constructors take the list, adapter
 * and pager from the fragment when the listener is built, so those fields must already be set
 * then.
 */
package com.ixnovik.goldenfinger.fragment;

import com.android.volley.VolleyError;
import android.support.v4.view.ViewPager;

import com.android.volley.Response;
import com.ixnovik.goldenfinger.adapter.BannerPagerAdapter;
import com.ixnovik.goldenfinger.bean.BannerInfo;
import com.votue.uu123.R;

import java.util.List;

class BannerErrorListener implements Response.ErrorListener {
    final List banners;
    final BannerPagerAdapter pagerAdapter;
    final ViewPager adPager;
    BannerErrorListener(StandOnlineFragment fragment) {
        this(fragment.bannerItems, fragment.pagerAdapter, fragment.adPager);
    }

    BannerErrorListener(InternalTaskFragment fragment) {
        this(fragment.bannerItems, fragment.bannerAdapter, fragment.bannerPager);
    }

    private BannerErrorListener(List banners, BannerPagerAdapter pagerAdapter, ViewPager adPager) {
        this.banners = banners;
        this.pagerAdapter = pagerAdapter;
        this.adPager = adPager;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Entries already in the list are kept. Defaults go only into an empty list, so repeated
        // errors never add them twice.
        if (banners.size() == 0) {
            BannerInfo standOnlineAd = new BannerInfo();
            standOnlineAd.setFromServer(false);
            standOnlineAd.setImageResource(R.mipmap.ad_default_stand_online);
            BannerInfo taskAd = new BannerInfo();
            taskAd.setFromServer(false);
            taskAd.setImageResource(R.mipmap.ad_default_task);
            banners.add(standOnlineAd);
            banners.add(taskAd);
        }

        pagerAdapter.notifyDataSetChanged();
        adPager.setCurrentItem(20);
        error.printStackTrace();
    }
}
