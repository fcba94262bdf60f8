/*
 * Parses the banner response, appends one BannerInfo per task to the fragment's list, then
 * refreshes the pager. It can be built from StandOnlineFragment, TaskFragment or
 * InternalTaskFragment, and it copies their list, adapter and pager references at construction.
 * Whatever the outcome, the finally block adds the two built-in banners if the list is still
 * empty, notifies the adapter and moves the pager to item 20.
 */
package com.ixnovik.goldenfinger.fragment;

import android.util.Log;

import android.support.v4.view.ViewPager;

import com.android.volley.Response;
import com.ixnovik.goldenfinger.adapter.BannerPagerAdapter;
import com.ixnovik.goldenfinger.bean.BannerInfo;
import com.votue.uu123.R;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class BannerResponseListener implements Response.Listener {
    final List banners;
    final BannerPagerAdapter pagerAdapter;
    final ViewPager adPager;
    BannerResponseListener(StandOnlineFragment fragment) {
        this(fragment.bannerItems, fragment.pagerAdapter, fragment.adPager);
    }

    BannerResponseListener(TaskFragment fragment) {
        this(fragment.bannerItems, fragment.bannerAdapter, fragment.bannerPager);
    }

    BannerResponseListener(InternalTaskFragment fragment) {
        this(fragment.bannerItems, fragment.bannerAdapter, fragment.bannerPager);
    }

    private BannerResponseListener(List banners, BannerPagerAdapter pagerAdapter, ViewPager adPager) {
        this.banners = banners;
        this.pagerAdapter = pagerAdapter;
        this.adPager = adPager;
    }

    @Override
    public void onResponse(Object response) {
        // The cast assumes the request delivers a String; any other type throws ClassCastException
        // before parsing starts.
        parseResponse((String) response);
    }

    /**
     * Expects an object with a boolean status and an array Data; a missing or false status adds
     * nothing. Existing entries are not cleared, so parsing the same response twice appends its
     * banners again.
     */
    public void parseResponse(String response){
        Log.e("海道", "response = " + response);
        try {
            JSONObject jsonObject = new JSONObject(response);
            if (jsonObject.optBoolean("status", false)) {//服务器请求成功
                JSONArray jsonArray = jsonObject.optJSONArray("Data");//得到所有数据组成的JSON数组
                for (int i = 0; i < jsonArray.length(); i++) {
                    BannerInfo banner = new BannerInfo();
                    JSONObject object = jsonArray.optJSONObject(i);
                    banner.setName(object.optString("TaskName", ""));
                    // Only snapshots with Type 3 set imageUrl. When several match, the last one
                    // wins; when none match, imageUrl stays null.
                    JSONArray snapShotArray = object.optJSONArray("Snapshot");
                    for (int j = 0; j < snapShotArray.length(); j++) {
                        JSONObject snapShotObj = snapShotArray.optJSONObject(j);
                        if (snapShotObj.optInt("Type", -1) ==
                                3) {
                            // Path defaults to an empty string when absent, which still counts as
                            // a match.
                            banner.setImageUrl(snapShotObj.optString("Path", ""));
                        }
                    }
                    banner.setUrl(object.optString("TaskUrl", ""));
                    banner.setTaskId(object.optString("TaskId", ""));
                    banner.setFromServer(true);
                    banners.add(banner);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } finally {
            // This runs on success and on any exception, so the fallback and the pager refresh
            // happen either way.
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
        }

    }
}
