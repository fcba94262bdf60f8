/*
 * Answers installApk for TaskRunClickListener. On success it shows a dialog saying the file is
 * missing, whose positive button starts a fresh download through TaskDownloadDialogListener; the
 * negative button just closes it, and onFailure does nothing.
 */
package com.ixnovik.goldenfinger.adapter;

import android.app.AlertDialog;

import com.ixnovik.goldenfinger.Utils.TaskCallback;

class TaskDownloadCallback implements TaskCallback {

    final TaskRunClickListener parent;

    TaskDownloadCallback(TaskRunClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onSuccess() {
        AlertDialog.Builder builder = new AlertDialog.Builder(parent.adapter.context);
        builder.setTitle("温馨提示");
        builder.setMessage("文件不存在，请重新下载");
        builder.setPositiveButton("马上下载", new TaskDownloadDialogListener(this));
        builder.setNegativeButton("不下载", null);
        builder.show();
    }

    @Override
    public void onFailure() {
    }

}
