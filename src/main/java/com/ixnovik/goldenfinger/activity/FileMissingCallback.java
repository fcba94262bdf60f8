/*
 * Callback that InstallDialogListener hands to AppUtils.installApk; onSuccess shows a "file does
 * not exist, download again" dialog whose confirm button goes to InstallRedownloadClickListener,
 * and onFailure does nothing.
 */
package com.ixnovik.goldenfinger.activity;

import android.app.AlertDialog;

import com.ixnovik.goldenfinger.Utils.TaskCallback;

class FileMissingCallback implements TaskCallback {
    final InstallDialogListener owner;

    FileMissingCallback(InstallDialogListener installDialogListener) {
        owner = installDialogListener;
    }

    @Override
    public void onSuccess() {
        // Reaches the details activity through two owners: this callback's InstallDialogListener,
        // then its TaskButtonListener.
        AlertDialog.Builder builder = new AlertDialog.Builder(owner.owner.activity);
        builder.setTitle("温馨提示");
        builder.setMessage("文件不存在，请重新下载");
        builder.setPositiveButton("马上下载", new InstallRedownloadClickListener(this));
        builder.setNegativeButton("不下载", null);
        builder.show();
    }

    @Override
    public void onFailure() {

    }
}
