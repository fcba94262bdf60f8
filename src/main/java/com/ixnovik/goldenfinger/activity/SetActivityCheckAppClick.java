/*
 * On click, asks SetActivity to reload its list of installed apps. It then scans appList and sets
 * the activity's isLoaded flag when an entry's package name matches a fixed package. This handler
 * never clears the flag.
 */
package com.ixnovik.goldenfinger.activity;

import android.view.View;

import com.ixnovik.goldenfinger.bean.UnInstallSoftInfo;

import java.util.List;

class SetActivityCheckAppClick implements View.OnClickListener {

    private final SetActivity activity;

    SetActivityCheckAppClick(SetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.loadInstalledApps();
        for (UnInstallSoftInfo unInstallSoftInfo : (List<UnInstallSoftInfo>) activity.appList) {
            if (unInstallSoftInfo.getPackageName().equals("com.huadiangou.com.myapplication")) {
                activity.isLoaded = true;
            }
        }
        if (activity.isLoaded) {
        }
    }
}
