package com.ixnovik.goldenfinger.activity;

import android.util.Log;

import com.ixnovik.goldenfinger.StatusFlags;
import com.ixnovik.goldenfinger.Utils.AppUtils;

import java.util.HashMap;
import java.util.Map;

class RegistTaskRequest extends com.android.volley.toolbox.StringRequest {
	final LoadingActivity activity;

	RegistTaskRequest(LoadingActivity activity, int method, String string, com.android.volley.Response.Listener responseListener, com.android.volley.Response.ErrorListener errorListener) {
		super(method, string, responseListener, errorListener);
		this.activity=activity;
	}

	@Override
	public Map getHeaders() {
		return AppUtils.buildAuthParams("POST", "/v1/task/list");
	}

	/**
	 * First page only: offset 0 and at most 20 tasks of the type taskType gives (2 here).
	 */
	@Override
	protected Map getParams() {
		Map params = new HashMap();
		params.put("Ongoing", "false");
		params.put("TaskType", taskType());
		params.put("Offset", "0");
		params.put("Amount", "20");
		params.put("Test", StatusFlags.flagValue);
		Log.e("海道", params.toString());
		return params;
	}

	String taskType() {
		return "2";
	}
}
