package com.ixnovik.goldenfinger.activity;

import com.ixnovik.goldenfinger.StatusFlags;
import com.ixnovik.goldenfinger.Utils.AppUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 换一批：重新获取下载任务列表
 */
class TaskListRequest extends com.android.volley.toolbox.StringRequest {
	final HomeActivity activity;

	TaskListRequest(HomeActivity activity, int method, String url, com.android.volley.Response.Listener listener, com.android.volley.Response.ErrorListener errorListener) {
		super(method, url, listener, errorListener);
		this.activity = activity;
	}

	@Override
	public Map getHeaders() {
		return AppUtils.buildAuthParams("POST", "/v1/task/list");
	}

	@Override
	protected Map getParams() {
		Map params = new HashMap();
		params.put("Ongoing", "false");
		params.put("TaskType", "1");
		params.put("Offset", "0");
		params.put("Amount", "20");
		params.put("Test", StatusFlags.flagValue);
		return params;
	}
}
