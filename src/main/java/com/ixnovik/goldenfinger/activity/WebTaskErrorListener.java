/*
 * Handles Volley errors for the loading screen's Web task list. It resends through requestWebTasks
 * while mayRetry allows, else posts an exit toast, and prints the trace in either case.
 */
package com.ixnovik.goldenfinger.activity;

import com.android.volley.VolleyError;
import com.ixnovik.goldenfinger.UiToaster;

class WebTaskErrorListener implements com.android.volley.Response.ErrorListener {
	final LoadingActivity activity;

	WebTaskErrorListener(LoadingActivity activity) {
		this.activity=activity;
	}

	/**
	 * While the network reports connected and the loading screen has retried fewer than 3 times
	 * in all, a failure sends the request again; otherwise the user is told to exit.
	 */
	@Override
	public void onErrorResponse(VolleyError volleyError) {
		if (activity.mayRetry()) {
			// A repeated failure comes back here, so the count behind mayRetry bounds the loop.
			activity.requestWebTasks();
		} else {
			UiToaster.postShortToast("网络连接不可用，请退出重试");
		}
		volleyError.printStackTrace();
	}
}
