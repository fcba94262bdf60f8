package com.ixnovik.goldenfinger.receiver;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.ixnovik.goldenfinger.Utils.AppUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Volley form request for one page of the task list; the URL and listeners come from the caller.
 */
class RegistTaskRequest extends StringRequest {
    final WorkReciver receiver;

    RegistTaskRequest(WorkReciver receiver, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.receiver = receiver;
    }

    @Override
    public Map<String, String> getHeaders() {
        // The signature always covers POST on /v1/task/list, whatever method and url the
        // constructor got, so both must match that endpoint.
        return AppUtils.buildAuthParams("POST", "/v1/task/list");
    }

    @Override
    protected Map<String, String> getParams() {
        // Sent as form fields: at most 20 tasks of type 2 from offset 0, so later pages are never
        // requested here.
        Map params = new HashMap();
        params.put("Ongoing", "false");
        params.put("TaskType", "2");
        params.put("Offset", "0");
        params.put("Amount", "20");
        Log.e("小明", params.toString());
        return params;
    }
}
