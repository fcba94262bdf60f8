/*
 * A Volley string request that reports a finished task by its token, together with the test-mode
 * flag, under headers built for POST and the task_finish2 path.
 */
package com.ixnovik.goldenfinger.Utils;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.ixnovik.goldenfinger.StatusFlags;

import java.util.HashMap;
import java.util.Map;

final class TaskFinish2Request extends StringRequest {
	final String taskToken;
	TaskFinish2Request(int method, String url, Response.Listener listener, Response.ErrorListener errorListener, String taskToken) {
		super(method, url, listener, errorListener);
		this.taskToken = taskToken;
	}

	@Override
	public Map<String, String> getHeaders() {
		// The headers are built from this fixed method and path, not from the request's URL, so
		// changing the URL alone still sends headers built for task_finish2.
		return AppUtils.buildAuthParams("POST", "/v1/task/task_finish2");
	}

	@Override
	protected Map<String, String> getParams() {
		Map<String, String> map = new HashMap<String, String>();
		// Sends the test-mode flag under "Test" next to the task token.
		map.put("Test", StatusFlags.testMode);
		map.put("TaskToken", taskToken);
		return map;
	}
}
