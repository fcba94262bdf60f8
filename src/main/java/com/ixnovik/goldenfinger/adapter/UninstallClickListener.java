/*
 * Records an uninstall click event, then asks the system to remove the row's app with
 * ACTION_DELETE and a package: URI. The request is started for result with request code 0.
 */
package com.ixnovik.goldenfinger.adapter;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.ixnovik.goldenfinger.activity.UnInstallActivity;
import com.ixnovik.goldenfinger.bean.UnInstallSoftInfo;
import com.telvarex.statly.sdk.Statly;

class UninstallClickListener implements View.OnClickListener
{
    final UninstallAdapter adapter;
    final UnInstallSoftInfo app;

    UninstallClickListener(UninstallAdapter adapter, UnInstallSoftInfo app)
    {
        this.adapter = adapter;
        this.app = app;
    }

    @Override
    public void onClick(View v)
    {
        Statly.getInstance().recordEvent("[click]-btn_unInstall", adapter.context.getClass().getName());
        // adapter.context must be an UnInstallActivity, because it is cast to one to start the
        // request; any other context throws ClassCastException here.
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_DELETE);
        intent.setData(Uri.parse("package:" + app.getPackageName()));
        ((UnInstallActivity) adapter.context).startActivityForResult(intent, 0);
    }
}
