package com.ixnovik.goldenfinger.activity;

/**
 * 换一批：重新获取下载任务列表 (first page, at most 20 tasks of type 1)
 */
class TaskListRequest extends RegistTaskRequest {

	TaskListRequest(HomeActivity activity, int method, String url, com.android.volley.Response.Listener listener, com.android.volley.Response.ErrorListener errorListener) {
		super(activity, method, url, listener, errorListener);
	}

	@Override
	String taskType() {
		return "1";
	}
}
