/*
 * Volley error handler for the loading screen's game task request: it either retries through the
 * activity or shows a toast telling the user to exit.
 */
package com.ixnovik.goldenfinger.activity;

import android.util.Log;

import com.android.volley.VolleyError;
import com.ixnovik.goldenfinger.UiToaster;

class GameTaskErrorListener implements com.android.volley.Response.ErrorListener {
	final LoadingActivity activity;

	GameTaskErrorListener(LoadingActivity activity) {
		this.activity=activity;
	}

	/**
	 * Retries with requestGameTasks only while the network reports connected and the loading
	 * screen has retried fewer than 3 times in all. Otherwise the user is told to exit.
	 */
	@Override
	public void onErrorResponse(VolleyError volleyError) {
		if (activity.mayRetry()) {
			activity.requestGameTasks();
		} else {
			UiToaster.postShortToast("网络连接不可用，请退出重试");
		}
		// The trace and the log run after either branch, so a failure that is retried is still
		// recorded.
		volleyError.printStackTrace();
		Log.e("海道", "WorkReceiver_getTask_Http_Error");
	}
}
