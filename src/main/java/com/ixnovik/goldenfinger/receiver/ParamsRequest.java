package com.ixnovik.goldenfinger.receiver;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.ixnovik.goldenfinger.StatusFlags;

import java.util.Map;

/**
 * Sends the caller's headers and params as given, with the Test flag added.
 */
class ParamsRequest extends StringRequest {
    final WorkReciver owner;
    final Map headers;
    final Map params;

    ParamsRequest(WorkReciver owner, int method, String url, Response.Listener listener, Response.ErrorListener errorListener, Map headers, Map params) {
        super(method, url, listener, errorListener);
        this.owner = owner;
        this.headers = headers;
        this.params = params;
    }

    @Override
    public Map getHeaders() {
        return headers;
    }

    @Override
    protected Map getParams() {
        params.put("Test", StatusFlags.flagValue);
        return params;
    }
}
