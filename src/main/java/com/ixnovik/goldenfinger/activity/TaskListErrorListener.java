package com.ixnovik.goldenfinger.activity;

import com.android.volley.VolleyError;
import com.ixnovik.goldenfinger.UiToaster;

class TaskListErrorListener implements com.android.volley.Response.ErrorListener {
	final LoadingActivity activity;

	TaskListErrorListener(LoadingActivity activity) {
		this.activity=activity;
	}

	/**
	 * Retries with requestAppTasks while the network reports connected and the loading
	 * screen has retried fewer than 3 times in all. Otherwise only a toast is shown.
	 */
	@Override
	public void onErrorResponse(VolleyError volleyError) {
		if (activity.mayRetry()) {
			activity.requestAppTasks();
		} else {
			UiToaster.postShortToast("网络连接不可用，请退出重试");
		}
		volleyError.printStackTrace();
	}
}
