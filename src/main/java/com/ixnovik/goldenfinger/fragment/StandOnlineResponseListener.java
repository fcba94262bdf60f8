package com.ixnovik.goldenfinger.fragment;

import android.util.Log;

import com.android.volley.Response;
import com.ixnovik.goldenfinger.bean.AppInfo2;
import com.votue.uu123.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class StandOnlineResponseListener implements Response.Listener {
    final StandOnlineFragment fragment;
    StandOnlineResponseListener(StandOnlineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Object response) {
        parseResponse((String) response);
    }

    public void parseResponse(String response){
        Log.e("海道", "response = " + response);
        try {
            JSONObject jsonObject = new JSONObject(response);
            if (jsonObject.optBoolean("status", false)) {//服务器请求成功
                JSONArray jsonArray = jsonObject.optJSONArray("Data");//得到所有数据组成的JSON数组
                for (int i = 0; i < jsonArray.length(); i++) {
                    AppInfo2 appInfo = new AppInfo2();
                    JSONObject object = jsonArray.optJSONObject(i);
                    appInfo.setIconUrl(object.optString("TaskName", ""));
                    JSONArray snapShotArray = object.optJSONArray("Snapshot");
                    for (int j = 0; j < snapShotArray.length(); j++) {
                        JSONObject snapShotObj = snapShotArray.optJSONObject(j);
                        if (snapShotObj.optInt("Type", -1) ==
                                3) {
                            appInfo.setSubtitle(snapShotObj.optString("Path", ""));
                        }
                    }
                    appInfo.setTitle(object.optString("TaskUrl", ""));
                    appInfo.setPackageName(object.optString("TaskId", ""));
                    appInfo.setChecked(true);
                    fragment.taskList.add(appInfo);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } finally {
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
        }

    }
}
