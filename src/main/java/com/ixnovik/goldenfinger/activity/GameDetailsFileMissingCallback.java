/*
 * Reacts to a task callback that reports a missing file: onSuccess shows a dialog offering a new
 * download and hands this callback to RedownloadDialogListener, while onFailure does nothing.
 */
package com.ixnovik.goldenfinger.activity;

import android.app.AlertDialog;

import com.ixnovik.goldenfinger.Utils.TaskCallback;

/**
 * 文件不存在回调
 *
 */
class GameDetailsFileMissingCallback implements TaskCallback {
	final GameDetailsClickListener clickListener;
	GameDetailsFileMissingCallback(GameDetailsClickListener clickListener) {
		
		this.clickListener = clickListener;
	}

	@Override
	public void onSuccess() {
		AlertDialog.Builder builder = new AlertDialog.Builder(clickListener.activity);
	    builder.setTitle("温馨提示");
	    builder.setMessage("文件不存在，请重新下载");
	    builder.setPositiveButton("马上下载", new RedownloadDialogListener(this));
	    // A null listener means this button only closes the dialog.
	    builder.setNegativeButton("不下载", null);
	    builder.show();
	}

	@Override
	public void onFailure() {
		
	}
}
