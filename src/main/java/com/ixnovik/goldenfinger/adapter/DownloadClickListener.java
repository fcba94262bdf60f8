/*
 * Dialog button handler that asks AppUtils to install the APK at the adapter's savePath. It passes
 * a FileMissingCallback whose onSuccess shows the file-missing dialog.
 */
package com.ixnovik.goldenfinger.adapter;

import android.content.DialogInterface;

import com.ixnovik.goldenfinger.Utils.AppUtils;

class DownloadClickListener implements DialogInterface.OnClickListener
{
    final TaskStatusClickListener owner;

    DownloadClickListener(TaskStatusClickListener owner)
    {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        AppUtils.installApk(owner.adapter.context, owner.adapter.savePath, new FileMissingCallback(this));
    }
}
