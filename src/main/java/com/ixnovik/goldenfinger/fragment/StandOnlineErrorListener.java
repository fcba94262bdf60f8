package com.ixnovik.goldenfinger.fragment;

import com.android.volley.VolleyError;
import android.support.v4.view.ViewPager;

import com.android.volley.Response;
import com.ixnovik.goldenfinger.adapter.BannerPagerAdapter;
import com.ixnovik.goldenfinger.bean.AppInfo2;
import com.votue.uu123.R;

import java.util.List;

class StandOnlineErrorListener implements Response.ErrorListener {
    final List banners;
    final BannerPagerAdapter pagerAdapter;
    final ViewPager adPager;
    StandOnlineErrorListener(StandOnlineFragment fragment) {
        this(fragment.taskList, fragment.pagerAdapter, fragment.adPager);
    }

    StandOnlineErrorListener(InternalTaskFragment fragment) {
        this(fragment.bannerItems, fragment.bannerAdapter, fragment.bannerPager);
    }

    private StandOnlineErrorListener(List banners, BannerPagerAdapter pagerAdapter, ViewPager adPager) {
        this.banners = banners;
        this.pagerAdapter = pagerAdapter;
        this.adPager = adPager;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        if (banners.size() == 0) {
            AppInfo2 appInfo = new AppInfo2();
            appInfo.setChecked(false);
            appInfo.setCount(R.mipmap.ad_default_stand_online);
            AppInfo2 appInfo2 = new AppInfo2();
            appInfo2.setChecked(false);
            appInfo2.setCount(R.mipmap.ad_default_task);
            banners.add(appInfo);
            banners.add(appInfo2);
        }

        pagerAdapter.notifyDataSetChanged();
        adPager.setCurrentItem(20);
        error.printStackTrace();
    }
}
