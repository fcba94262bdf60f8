/*
 * A Volley string request that sends the headers and form parameters given by its caller, adding
 * the Test flag to the parameters.
 */
package com.ixnovik.goldenfinger.activity;

import com.ixnovik.goldenfinger.StatusFlags;

import java.util.Map;

public class PostRequest extends com.android.volley.toolbox.StringRequest {
	final LoadingActivity activity;
	final Map headers;
	final Map params;

	protected PostRequest(LoadingActivity activity, int method, String url, com.android.volley.Response.Listener listener, com.android.volley.Response.ErrorListener errorListener, Map headers, Map params) {
		super(method, url, listener, errorListener);
		this.activity=activity;
		this.headers=headers;
		this.params=params;
	}

	@Override
	public Map getHeaders() {
		return headers;
	}

	@Override
	protected Map getParams() {
		// Test is put into the caller's own map, so the map that was passed in gains that entry
		// whenever Volley reads the body.
		params.put("Test", StatusFlags.testMode);
		return params;
	}

}
