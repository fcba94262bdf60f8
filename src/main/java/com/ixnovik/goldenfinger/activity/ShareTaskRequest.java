/*
 * A Volley request that asks /v1/task/list for the first page of tasks of type 16. The reply goes
 * to the listener passed in, and failures go to the error listener.
 */
package com.ixnovik.goldenfinger.activity;

import android.util.Log;

import com.ixnovik.goldenfinger.StatusFlags;
import com.ixnovik.goldenfinger.Utils.AppUtils;

import java.util.HashMap;
import java.util.Map;

class ShareTaskRequest extends com.android.volley.toolbox.StringRequest {
	final LoadingActivity activity;

	ShareTaskRequest(LoadingActivity activity, int method, String url, com.android.volley.Response.Listener responseListener, com.android.volley.Response.ErrorListener errorListener) {
		super(method, url, responseListener, errorListener);
		this.activity=activity;
	}

	@Override
	public Map getHeaders() {
		// Headers are rebuilt on each call by buildAuthParams, for the same method and path that
		// the request uses.
		return AppUtils.buildAuthParams("POST", "/v1/task/list");
	}

	@Override
	protected Map getParams() {
		Map params = new HashMap();

        params.put("Ongoing", "false");
        // TaskType 16 differs from the 64 sent by TaskRequest. Offset 0 with Amount 10 asks for up
        // to ten tasks from the start.
        params.put("TaskType", "16");
        params.put("Offset", "0");
        params.put("Amount", "10");

        params.put("Test", StatusFlags.testMode);
        
        Log.e("海道", params.toString());
        
		return params;
	}

}
