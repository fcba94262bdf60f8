/*
 * A Volley string request whose only addition is the signed auth headers.
 */
package com.ixnovik.goldenfinger.Utils;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.Map;

/**
 * GET of the signed-in account's details, signed for the same method and path.
 */
final class AccountInfoRequest extends StringRequest {
	AccountInfoRequest(int method, String url, Response.Listener listener, Response.ErrorListener errorListener) {
		super(method, url, listener, errorListener);
	}

	@Override
	public Map<String, String> getHeaders() {
		// The signed path must equal the path of the URL built in requestAccountInfo. The headers
		// are computed when Volley asks for them, with the current token and timestamp.
		return AppUtils.buildAuthParams("GET", "/api/v1/account/info");
	}
}
