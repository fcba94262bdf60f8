package com.ixnovik.goldenfinger.fragment;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.ixnovik.goldenfinger.bean.AppInfo2;
import com.votue.uu123.R;

class TaskErrorListener
  implements Response.ErrorListener
{
  final TaskFragment fragment;
  
  TaskErrorListener(TaskFragment fragment)
  {
    this.fragment = fragment;
  }
  
  @Override
  public void onErrorResponse(VolleyError error)
  {
    // fall back to the bundled default ads
    if (this.fragment.taskList.size() == 0)
    {
      AppInfo2 standOnlineAd = new AppInfo2();
      standOnlineAd.setChecked(false);
      standOnlineAd.setCount(R.mipmap.ad_default_stand_online);
      AppInfo2 taskAd = new AppInfo2();
      taskAd.setChecked(false);
      taskAd.setCount(R.mipmap.ad_default_task);
      this.fragment.taskList.add(standOnlineAd);
      this.fragment.taskList.add(taskAd);
    }
    this.fragment.bannerAdapter.notifyDataSetChanged();
    this.fragment.bannerPager.setCurrentItem(20);
    error.printStackTrace();
  }
}
