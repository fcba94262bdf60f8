package com.ixnovik.goldenfinger.service;

import android.app.Service;
import android.content.Intent;
import android.os.Environment;
import android.os.IBinder;
import android.util.Log;

import com.android.volley.Request;
import com.ixnovik.goldenfinger.GoldenFingerApplication;
import com.lidroid.xutils.HttpUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Started after the subsidy claim: fetches the hot-app list (app_on_first) and downloads the apps
 * one after another in the background.
 */
public class HotAppsService extends Service {

    List<HotAppItem> downloadQueue = new ArrayList<HotAppItem>();
    int currentIndex;

    @Override
    public void onCreate() {
        super.onCreate();
        currentIndex = 0;
        HotAppsJsonRequest request = new HotAppsJsonRequest(this, Request.Method.POST,
                "https://content.taskapp.example/v1/task/app_on_first",
                new HotAppsResponseListener(this), new HotAppsErrorListener(this));
        GoldenFingerApplication.requestQueue.add(request);
    }

    void downloadCurrent() {
        if (currentIndex >= downloadQueue.size()) {
            return;
        }
        String url = downloadQueue.get(currentIndex).getUrl();
        File dir = new File(Environment.getExternalStorageDirectory(), "apps");
        if (!dir.exists()) dir.mkdirs();
        String target = new File(dir, url.substring(url.lastIndexOf('/') + 1)).getAbsolutePath();
        Log.e("海道", "HotAppsService_download = " + url);
        new HttpUtils().download(url, target, new HotAppsDownloadCallback(this));
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
