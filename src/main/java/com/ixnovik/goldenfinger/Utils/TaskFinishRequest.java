/*
 * A Volley string request that reports a finished task by sending its token in the TaskToken form
 * field, with headers built for POST and the task_finish path. It logs the token each time the
 * body is built.
 */
package com.ixnovik.goldenfinger.Utils;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

final class TaskFinishRequest extends StringRequest {
	final String taskToken;
	TaskFinishRequest(int method, String url, Response.Listener listener, Response.ErrorListener errorListener, String taskToken) {
		super(method, url, listener, errorListener);
		this.taskToken = taskToken;
	}

	@Override
	public Map<String, String> getHeaders() {
		return AppUtils.buildAuthParams("POST", "/v1/task/task_finish");
	}

	@Override
	protected Map<String, String> getParams() {
		Map<String, String> map = new HashMap<String, String>();
		Log.e("海道", "TaskToken = " + taskToken);
		map.put("TaskToken", taskToken);
		return map;
	}
}
