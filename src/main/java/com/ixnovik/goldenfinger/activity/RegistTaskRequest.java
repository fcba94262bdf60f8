/*
 * Builds a Volley string request to the task-list endpoint. getHeaders supplies authentication
 * headers and getParams sends the form body for the first page of tasks that are not ongoing.
 * Subclasses change only the TaskType value, by overriding taskType.
 */
package com.ixnovik.goldenfinger.activity;

import android.content.Context;
import android.util.Log;

import com.ixnovik.goldenfinger.StatusFlags;
import com.ixnovik.goldenfinger.Utils.AppUtils;

import java.util.HashMap;
import java.util.Map;

class RegistTaskRequest extends com.android.volley.toolbox.StringRequest {
	final Context activity;

	RegistTaskRequest(Context activity, int method, String url, com.android.volley.Response.Listener responseListener, com.android.volley.Response.ErrorListener errorListener) {
		super(method, url, responseListener, errorListener);
		this.activity=activity;
	}

	@Override
	public Map getHeaders() {
		// The headers are always built for POST and /v1/task/list, whatever method and url were
		// passed to the constructor.
		return AppUtils.buildAuthParams("POST", "/v1/task/list");
	}

	/**
	 * First page only: offset 0 and at most 20 tasks of the type taskType gives (2 here). Loading's
	 * type-8 and type-32 steps and Home's type-1 refresh override only taskType.
	 */
	@Override
	protected Map getParams() {
		Map params = new HashMap();
		params.put("Ongoing", "false");
		params.put("TaskType", taskType());
		params.put("Offset", "0");
		params.put("Amount", "20");
		params.put("Test", StatusFlags.testMode);
		// Logs the whole parameter map at error level on every request.
		Log.e("海道", params.toString());
		return params;
	}

	/**
	 * Override hook read by getParams. For example, WebTaskRequest returns 8.
	 */
	String taskType() {
		return "2";
	}
}
