package com.ixnovik.goldenfinger.fragment;

import com.android.volley.VolleyError;
import com.android.volley.Response;
import com.ixnovik.goldenfinger.bean.AppInfo2;
import com.votue.uu123.R;

class StandOnlineErrorListener implements Response.ErrorListener {
    final StandOnlineFragment fragment;
    StandOnlineErrorListener(StandOnlineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        if (fragment.taskList.size() == 0) {
            AppInfo2 appInfo = new AppInfo2();
            appInfo.setChecked(false);
            appInfo.setCount(R.mipmap.ad_default_stand_online);
            AppInfo2 appInfo2 = new AppInfo2();
            appInfo2.setChecked(false);
            appInfo2.setCount(R.mipmap.ad_default_task);
            fragment.taskList.add(appInfo);
            fragment.taskList.add(appInfo2);
        }

        fragment.pagerAdapter.notifyDataSetChanged();
        fragment.adPager.setCurrentItem(20);
        error.printStackTrace();
    }
}
