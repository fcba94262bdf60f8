/*
 * Callback that TaskButtonListener gives AppUtils.installApk for a finished task whose app is not
 * installed; onSuccess shows a "file does not exist, download again" dialog whose confirm button
 * runs RedownloadClickListener, and onFailure does nothing.
 */
package com.ixnovik.goldenfinger.activity;

import android.app.AlertDialog;

import com.ixnovik.goldenfinger.Utils.TaskCallback;

class FileMissingDialogCallback implements TaskCallback {
    final TaskButtonListener owner;

    FileMissingDialogCallback(TaskButtonListener taskButtonListener) {
        owner = taskButtonListener;
    }

    @Override
    public void onSuccess() {
        AlertDialog.Builder builder = new AlertDialog.Builder(owner.activity);
        builder.setTitle("温馨提示");
        builder.setMessage("文件不存在，请重新下载");
        builder.setPositiveButton("马上下载", new RedownloadClickListener(this));

        builder.setNegativeButton("不下载", null);
        builder.show();
    }

    @Override
    public void onFailure() {
    }
}
