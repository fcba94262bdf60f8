/*
 * loadInstalledApps rebuilds appList in place from the package manager. onCreate fills it once and
 * hands that same list to UninstallAdapter, and onActivityResult refills it and notifies the
 * adapter. Because the adapter holds this exact list object, clearing and refilling it keeps the
 * view current without creating a new adapter.
 */
package com.ixnovik.goldenfinger.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.ixnovik.goldenfinger.adapter.UninstallAdapter;
import com.ixnovik.goldenfinger.bean.UnInstallSoftInfo;
import com.votue.uu123.R;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Lists the installed user apps, each with an uninstall button (UninstallAdapter), so that space
 * can be freed when a task download finds too little storage. The list is reloaded when the
 * system uninstall screen (request code 0) returns.
 */
public class UnInstallActivity extends Activity {

    /**
     * The one list the adapter shows. It is never replaced, only cleared and refilled.
     */
    private List appList = new ArrayList();

    private UninstallAdapter adapter;

    private void loadInstalledApps() {
        // Clearing first keeps repeated reloads from adding the same apps twice.
        appList.clear();
        // Always gives two decimals, for example 0.50 or 12.00.
        DecimalFormat sizeFormat = new DecimalFormat("######0.00");
        List<PackageInfo> packages = getPackageManager().getInstalledPackages(0);
        for (PackageInfo packageInfo : packages) {
            ApplicationInfo info = packageInfo.applicationInfo;
            // Leaves out packages with no ApplicationInfo, packages flagged as system apps, and
            // this app itself, so none of them gets an uninstall button.
            if (info == null || (info.flags & ApplicationInfo.FLAG_SYSTEM) != 0 || packageInfo.packageName.equals(getPackageName())) {
                continue;
            }
            UnInstallSoftInfo app = new UnInstallSoftInfo();
            app.setName(info.loadLabel(getPackageManager()).toString());
            app.setIcon(info.loadIcon(getPackageManager()));
            app.setPackageName(packageInfo.packageName);
            app.setVersionName(packageInfo.versionName);
            // Size counts only the file at publicSourceDir, and is 0 when that path is null.
            // File.length also returns 0 for a missing file.
            long bytes = info.publicSourceDir == null ? 0 : new File(info.publicSourceDir).length();
            // Converts bytes to megabytes: 5,242,880 bytes gives 5.00, and 1,500,000 bytes gives
            // 1.43.
            app.setSize(sizeFormat.format(bytes / 1048576.0));
            appList.add(app);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_un_install);
        findViewById(R.id.rl_back).setOnClickListener(new UnInstallBackClick(this));
        RecyclerView appListView = (RecyclerView) findViewById(R.id.rv_uninstall);
        appListView.setLayoutManager(new LinearLayoutManager(this));
        // The list is filled before the adapter is built, so the first layout already shows the
        // apps.
        loadInstalledApps();
        adapter = new UninstallAdapter(appList, this);
        appListView.setAdapter(adapter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 0 reloads, and the result code is ignored, so a cancelled uninstall
        // also reloads the list.
        if (requestCode == 0) {
            loadInstalledApps();
            adapter.notifyDataSetChanged();
        }
    }
}
