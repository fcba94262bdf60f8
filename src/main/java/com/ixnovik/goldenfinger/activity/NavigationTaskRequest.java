/*
 * RegistTaskRequest variant that changes only the task type it reports; the loading chain uses it
 * for its Navigation step.
 */
package com.ixnovik.goldenfinger.activity;

/**
 * First page only: offset 0 and at most 20 tasks of type 32.
 */
class NavigationTaskRequest extends RegistTaskRequest {

	NavigationTaskRequest(LoadingActivity activity, int method, String url, com.android.volley.Response.Listener responseListener, com.android.volley.Response.ErrorListener errorListener) {
		super(activity, method, url, responseListener, errorListener);
	}

	@Override
	String taskType() {
		return "32";
	}
}
