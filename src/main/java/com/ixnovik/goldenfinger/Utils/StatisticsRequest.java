/*
 * Adds signed headers and three form fields to a Volley string request.
 */
package com.ixnovik.goldenfinger.Utils;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * Signed POST of one first-page click: the task or banner id, the kind of slot and its position.
 */
final class StatisticsRequest extends StringRequest {
	final String id;
	final String type;
	final String index;

	StatisticsRequest(int method, String url, Response.Listener listener, Response.ErrorListener errorListener, String id, String type, String index) {
		super(method, url, listener, errorListener);
		this.id = id;
		this.type = type;
		this.index = index;
	}

	@Override
	public Map<String, String> getHeaders() {
		// Signed for the same method and path that reportFirstPageStatistics posts to.
		return AppUtils.buildAuthParams("POST", "/v1/statistics/click");
	}

	@Override
	protected Map<String, String> getParams() {
		// Volley form-encodes these as the POST body under the keys Id, Type and Index.
		Map<String, String> map = new HashMap<String, String>();
		map.put("Id", id);
		map.put("Type", type);
		map.put("Index", index);
		return map;
	}
}
