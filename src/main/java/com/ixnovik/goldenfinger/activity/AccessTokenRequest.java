/*
 * A Volley string request that carries a parameter map built by the caller.
 */
package com.ixnovik.goldenfinger.activity;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.Map;

/**
 * The password grant: its fields go in the form body, not in the URL.
 */
class AccessTokenRequest extends StringRequest {
	final Map<String, String> params;

	AccessTokenRequest(int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener, Map<String, String> params) {
		super(method, url, listener, errorListener);
		this.params = params;
	}

	@Override
	protected Map<String, String> getParams() {
		// Returned as given. Volley form-encodes it as the body of POST and PUT requests.
		return params;
	}
}
