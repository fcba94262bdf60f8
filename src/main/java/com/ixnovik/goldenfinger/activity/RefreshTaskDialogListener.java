/*
 * Positive button of the new-batch dialog. It shows a progress dialog stored in checkDialog,
 * clears the download tasks, and then starts RefreshTaskThread.
 */
package com.ixnovik.goldenfinger.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;

/**
 * 刷新任务对话框监听
 *
 */
class RefreshTaskDialogListener implements DialogInterface.OnClickListener {
	final HomeMessageHandler handler;
	RefreshTaskDialogListener(HomeMessageHandler handler) {
		
		this.handler = handler;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// checkDialog must be assigned before the refresh, because message 0 dismisses it.
		handler.activity.checkDialog = new ProgressDialog(handler.activity);
		handler.activity.checkDialog.setTitle("刷新任务");
		handler.activity.checkDialog.setMessage("正在领取下一批任务，请稍后");
		handler.activity.checkDialog.show();
		//清理下载任务
		handler.activity.clearDownloadTasks();
		//重新获取任务列表
		RefreshTaskThread refreshTaskThread = new RefreshTaskThread(this);
		refreshTaskThread.start();
	}
}
