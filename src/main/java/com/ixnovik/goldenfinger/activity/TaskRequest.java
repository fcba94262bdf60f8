/*
 * A Volley request that asks /v1/task/list for the first ten tasks of type 64 in app category 1,
 * with headers signed for POST on that path. The reply goes to the listener passed in, and
 * failures go to the error listener.
 */
package com.ixnovik.goldenfinger.activity;

import android.util.Log;

import com.ixnovik.goldenfinger.StatusFlags;
import com.ixnovik.goldenfinger.Utils.AppUtils;

import java.util.HashMap;
import java.util.Map;

public class TaskRequest extends com.android.volley.toolbox.StringRequest {
	final LoadingActivity activity;

	protected TaskRequest(LoadingActivity activity, int method, String url, com.android.volley.Response.Listener responseListener, com.android.volley.Response.ErrorListener errorListener) {
		super(method, url, responseListener, errorListener);
		this.activity=activity;
	}

	@Override
	public Map getHeaders() {
		return AppUtils.buildAuthParams("POST", "/v1/task/list");
	}

	@Override
	protected Map getParams() {
		Map params = new HashMap();

        params.put("Ongoing", "false");
        // ShareTaskRequest sends 16 and no AppCategory. Every value here is a string except Test,
        // whose type comes from StatusFlags.
        params.put("TaskType", "64");
        params.put("Offset", "0");
        params.put("Amount", "10");
        params.put("AppCategory", "1");

        params.put("Test", StatusFlags.testMode);
        
        Log.e("海道", params.toString());
        
		return params;
	}


}
