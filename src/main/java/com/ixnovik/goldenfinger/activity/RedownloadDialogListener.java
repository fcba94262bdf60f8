/*
 * Dialog button handler that restarts the download of the current task's appUrl. It reaches the
 * game details activity's task manager through the file-missing callback.
 */
package com.ixnovik.goldenfinger.activity;

import android.content.DialogInterface;

/**
 * 重新下载的监听对话框
 *
 */
class RedownloadDialogListener implements DialogInterface.OnClickListener {
	final GameDetailsFileMissingCallback parent;
	RedownloadDialogListener(GameDetailsFileMissingCallback parent) {
		
		this.parent = parent;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		parent.clickListener.activity.taskManager.download(parent.clickListener.activity.appUrl);
	}
}
