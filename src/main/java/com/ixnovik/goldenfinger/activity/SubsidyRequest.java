/*
 * Volley GET for the subsidy claim. Its getHeaders replaces the default headers with auth values
 * that AppUtils.buildAuthParams builds from a fixed method and path.
 */
package com.ixnovik.goldenfinger.activity;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.ixnovik.goldenfinger.Utils.AppUtils;

import java.util.Map;

class SubsidyRequest extends StringRequest {

    final SubsidiesClaimClick client;

    SubsidyRequest(SubsidiesClaimClick client, int method, String url, Response.Listener listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.client = client;
    }

    @Override
    public Map getHeaders() {
        // The method and path are fixed strings, not read from this request's own method or URL.
        // They do not follow changes to the URL that SubsidiesClaimClick passes in.
        return AppUtils.buildAuthParams("GET", "/api/v1/account/subsidy");
    }
}
