/*
 * Volley error callback for the task list request. It posts message 2 to the home handler, which
 * shows the retry dialog on the main thread.
 */
package com.ixnovik.goldenfinger.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * 获取任务列表失败监听
 *
 */
class HomeTaskErrorListener implements Response.ErrorListener {
	final HomeActivity activity;
	HomeTaskErrorListener(HomeActivity activity) {
		
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		//通知获取任务失败，提示重试
		activity.handler.sendEmptyMessage(2);
		
	}
}
