/*
 * Volley string request for one feedback submission; its headers and form body come from the
 * overrides below, not from the constructor's listeners.
 */
package com.ixnovik.goldenfinger.activity;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.ixnovik.goldenfinger.Utils.AppUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Signed POST of one feedback: the contact phone and the text.
 */
class IdeaRequest extends StringRequest {
    final String phone;
    final String idea;

    IdeaRequest(int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener, String phone, String idea) {
        super(method, url, listener, errorListener);
        this.phone = phone;
        this.idea = idea;
    }

    @Override
    public Map<String, String> getHeaders() {
        // The auth headers are always built for POST on the feedback path, whatever method and url
        // the constructor received, so the request must be sent as a POST to that path.
        return AppUtils.buildAuthParams("POST", "/api/v1/feedback");
    }

    @Override
    protected Map<String, String> getParams() {
        // Volley form-encodes this map as the POST body; phone can be empty, because the submit
        // listener checks only the text.
        Map<String, String> params = new HashMap<String, String>();
        params.put("phone", phone);
        params.put("content", idea);
        return params;
    }
}
