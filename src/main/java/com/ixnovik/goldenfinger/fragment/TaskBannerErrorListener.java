package com.ixnovik.goldenfinger.fragment;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.ixnovik.goldenfinger.bean.BannerInfo;
import com.votue.uu123.R;

class TaskBannerErrorListener
  implements Response.ErrorListener
{
  final TaskFragment fragment;
  
  TaskBannerErrorListener(TaskFragment fragment)
  {
    this.fragment = fragment;
  }
  
  @Override
  public void onErrorResponse(VolleyError error)
  {
    // fall back to the bundled default ads
    if (this.fragment.bannerItems.size() == 0)
    {
      BannerInfo standOnlineAd = new BannerInfo();
      standOnlineAd.setFromServer(false);
      standOnlineAd.setImageResource(R.mipmap.ad_default_stand_online);
      BannerInfo taskAd = new BannerInfo();
      taskAd.setFromServer(false);
      taskAd.setImageResource(R.mipmap.ad_default_task);
      this.fragment.bannerItems.add(standOnlineAd);
      this.fragment.bannerItems.add(taskAd);
    }
    this.fragment.bannerAdapter.notifyDataSetChanged();
    this.fragment.bannerPager.setCurrentItem(20);
    error.printStackTrace();
  }
}
