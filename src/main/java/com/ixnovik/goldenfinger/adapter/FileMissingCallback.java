/*
 * Callback for the install attempt. onSuccess shows a dialog saying the file does not exist; its
 * positive button re-downloads through RedownloadClickListener, and its negative button only
 * closes the dialog. onFailure does nothing.
 */
package com.ixnovik.goldenfinger.adapter;

import android.app.AlertDialog;

import com.ixnovik.goldenfinger.Utils.TaskCallback;

class FileMissingCallback implements TaskCallback
{
    final DownloadClickListener owner;

    FileMissingCallback(DownloadClickListener owner)
    {
        this.owner = owner;
    }

    @Override
    public void onSuccess()
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(owner.owner.adapter.context);
        builder.setTitle("温馨提示");
        builder.setMessage("文件不存在，请重新下载");
        builder.setPositiveButton("马上下载", new RedownloadClickListener(this));
        builder.setNegativeButton("不下载", null);
        builder.show();
    }

    @Override
    public void onFailure()
    {
    }
}
