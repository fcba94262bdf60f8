/*
 * A Volley string request that reports the start of a task, sending its id in the TaskId form
 * field with headers that AppUtils.buildAuthParams builds for POST and the task_begin path.
 */
package com.ixnovik.goldenfinger.Utils;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

final class TaskBeginRequest extends StringRequest {
	final String taskId;
	TaskBeginRequest(int method, String url, Response.Listener listener, Response.ErrorListener errorListener, String taskId) {
		super(method, url, listener, errorListener);
		this.taskId = taskId;
	}

	@Override
	public Map<String, String> getHeaders() {
		return AppUtils.buildAuthParams("POST", "/v1/task/task_begin");
	}

	@Override
	protected Map<String, String> getParams() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("TaskId", taskId);
		return map;
	}
}
