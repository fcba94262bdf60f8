/*
 * Callback that GameRunClickListener hands to AppUtils.installApk. onSuccess builds a dialog on
 * the adapter's context and wires its positive button to GameDownloadDialogListener, which reaches
 * the adapter back through owner.
 */
package com.ixnovik.goldenfinger.adapter;

import android.app.AlertDialog;

import com.ixnovik.goldenfinger.Utils.TaskCallback;

/**
 * onSuccess tells the user the file is missing and offers to download it again. onFailure does
 * nothing. The negative button has no listener and only dismisses the dialog.
 */
class GameDownloadCallback implements TaskCallback {
    final GameRunClickListener owner;

    GameDownloadCallback(GameRunClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess() {
        AlertDialog.Builder builder = new AlertDialog.Builder(owner.adapter.context);
        builder.setTitle("温馨提示");
        builder.setMessage("文件不存在，请重新下载");
        // The listener gets this callback so it can read owner.adapter for the download arguments.
        builder.setPositiveButton("马上下载", new GameDownloadDialogListener(this));
        builder.setNegativeButton("不下载", null);
        builder.show();
    }

    @Override
    public void onFailure() {
    }

}
