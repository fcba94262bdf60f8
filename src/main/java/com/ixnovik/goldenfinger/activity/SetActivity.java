/*
 * Settings screen with two rows, one wired to SetActivityEmptyClick and the other to
 * SetActivityCheckAppClick, plus loadInstalledApps, which fills appList with the installed
 * non-system apps other than this one. appList is created in onCreate, so loadInstalledApps must
 * not run before that.
 */
package com.ixnovik.goldenfinger.activity;

import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.RelativeLayout;

import com.ixnovik.goldenfinger.bean.UnInstallSoftInfo;
import com.votue.uu123.R;

import java.util.ArrayList;
import java.util.List;

public class SetActivity extends AppCompatActivity {

    private RelativeLayout autoTaskLayout;

    private RelativeLayout studyLayout;

    List appList;

    /**
     * Rebuilds appList from scratch on each call, so repeated calls do not duplicate entries.
     */
    public void loadInstalledApps() {
        appList.clear();
        // Flags 0 asks for basic package info only.
        List packages = getPackageManager().getInstalledPackages(0);
        for (int i = 0; i < packages.size(); i++) {
            PackageInfo packageInfo = (PackageInfo) packages.get(i);
            UnInstallSoftInfo tmpInfo = new UnInstallSoftInfo();
            tmpInfo.setName(packageInfo.applicationInfo.loadLabel(getPackageManager()).toString());
            tmpInfo.setIcon(packageInfo.applicationInfo.loadIcon(getPackageManager()));
            tmpInfo.setPackageName(packageInfo.packageName);
            tmpInfo.setVersionName(packageInfo.versionName);
            tmpInfo.setSize("" + packageInfo.applicationInfo.publicSourceDir.length());

            // Keeps an app only when FLAG_SYSTEM is clear and its package differs from this app's
            // own.
            if ((packageInfo.applicationInfo.flags & packageInfo.applicationInfo.FLAG_SYSTEM) == 0 && !tmpInfo.getPackageName().equals(this.getPackageName()))
                appList.add(tmpInfo);
        }
    }

    boolean isLoaded = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set);

        // Must exist before either click listener or loadInstalledApps touches the list.
        appList = new ArrayList();

        autoTaskLayout = (RelativeLayout) findViewById(R.id.rl_auto_task);
        studyLayout = (RelativeLayout) findViewById(R.id.rl_study);

        autoTaskLayout.setOnClickListener(new SetActivityEmptyClick(this));
        studyLayout.setOnClickListener(new SetActivityCheckAppClick(this));
    }
}
