/*
 * Turns the hot-apps JSON reply into queued downloads. parseAppList reads each object in the Data
 * array into a HotAppItem on service.downloadQueue, only when status is true, then calls
 * downloadCurrent to start the queue.
 */
package com.ixnovik.goldenfinger.service;

import android.util.Log;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class HotAppsResponseListener implements Response.Listener {

    final HotAppsService service ;

    HotAppsResponseListener(HotAppsService service) {
        this.service = service;
    }

    @Override
    public void onResponse(Object response) {
        parseAppList((String) response);
    }

    public void parseAppList(String response) {
        Log.e("上网123", "HotAppsService_onCreate_json = " + response);
        try {
            JSONObject json = new JSONObject(response);
            if(json.optBoolean("status")) {
                JSONArray dataArray = json.optJSONArray("Data");
                // A missing or non-array Data yields no items rather than an error.
                if (dataArray == null) {
                    dataArray = new JSONArray();
                }
                for (int i = 0; i < dataArray.length(); i++) {
                    //取出下载链接和图标链接，存入队列
                    HotAppItem item = new HotAppItem(this.service);
                    // getJSONObject throws for a non-object entry; items already added stay
                    // queued, and the catch below skips downloadCurrent.
                    JSONObject dataObj = dataArray.getJSONObject(i);
                    String url = dataObj.optString("AppUrl");
                    String icon_url = dataObj.optString("IconUrl");
                    item.setUrl(url);
                    item.setIconUrl(icon_url);
                    service.downloadQueue.add(item);
                }
            }

            Log.e("海道", "HotAppsService_down_list = " + service.downloadQueue.toString());
            // Runs even when status is false or Data is empty.
            service.downloadCurrent();

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

}
