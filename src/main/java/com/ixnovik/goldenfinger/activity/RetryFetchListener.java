/*
 * Retry button of the failed-fetch dialog. It asks the home activity to load the task list again.
 */
package com.ixnovik.goldenfinger.activity;

import android.content.DialogInterface;

class RetryFetchListener implements DialogInterface.OnClickListener {
	final HomeMessageHandler handler;
	RetryFetchListener(HomeMessageHandler handler) {
		
		this.handler = handler;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		handler.activity.loadTaskList();
	}
}
