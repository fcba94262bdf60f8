package com.ixnovik.goldenfinger.activity;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.ixnovik.goldenfinger.StatusFlags;

import java.util.Map;

class HomeHeadersRequest extends StringRequest {
	final HomeActivity activity;
	final Map params;
	final Map headers;
	HomeHeadersRequest(HomeActivity activity, int get, String url, Response.Listener responseListener, Response.ErrorListener errorListener, Map params, Map headers) {
		super(get, url, responseListener, errorListener);

		this.activity = activity;
		this.params = params;
		this.headers = headers;
	}

    @Override
    public Map getHeaders(){
    	return params;
    	
    }
    @Override
    protected Map getParams(){
    	headers.put("Test", StatusFlags.testMode); 
    	return headers;
    }
}
