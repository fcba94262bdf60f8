/*
 * Volley string request for the home screen that sends caller-supplied header and parameter maps.
 * getParams adds a Test entry from StatusFlags.testMode to the given map before returning it. As a
 * result, the caller's map is modified and must accept put.
 */
package com.ixnovik.goldenfinger.activity;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.ixnovik.goldenfinger.StatusFlags;

import java.util.Map;

class HomeHeadersRequest extends StringRequest {
	final HomeActivity activity;
	final Map headers;
	final Map params;
	HomeHeadersRequest(HomeActivity activity, int method, String url, Response.Listener responseListener, Response.ErrorListener errorListener, Map headers, Map params) {
		super(method, url, responseListener, errorListener);

		this.activity = activity;
		this.headers = headers;
		this.params = params;
	}

    @Override
    public Map getHeaders(){
    	return headers;
    	
    }
    @Override
    protected Map getParams(){
    	// The map is not copied, so repeated calls overwrite the same Test entry.
    	params.put("Test", StatusFlags.testMode); 
    	return params;
    }
}
