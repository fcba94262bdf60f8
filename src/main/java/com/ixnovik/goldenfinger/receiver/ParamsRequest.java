package com.ixnovik.goldenfinger.receiver;

import com.android.volley.Response;
import com.ixnovik.goldenfinger.activity.PostRequest;

import java.util.Map;

/**
 * The loading screen's PostRequest for the work receiver: the caller's headers and params as
 * given, with the Test flag added.
 */
class ParamsRequest extends PostRequest {
    final WorkReciver owner;

    ParamsRequest(WorkReciver owner, int method, String url, Response.Listener listener, Response.ErrorListener errorListener, Map headers, Map params) {
        super(null, method, url, listener, errorListener, headers, params);
        this.owner = owner;
    }
}
