/*
 * A Volley string request for the task list with Ongoing set to true, asking for the first 20
 * entries of task type 1. It signs its headers with the same POST /v1/task/list parameters as the
 * non-ongoing request, and only the form body differs.
 */
package com.ixnovik.goldenfinger.activity;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.ixnovik.goldenfinger.StatusFlags;
import com.ixnovik.goldenfinger.Utils.AppUtils;

import java.util.HashMap;
import java.util.Map;

class OngoingTaskListRequest extends StringRequest {

    final LoadingActivity activity;

    OngoingTaskListRequest(final LoadingActivity activity, final int method, final String url, final Response.Listener listener, final Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.activity = activity;
    }

    @Override
    public Map getHeaders() {
        return AppUtils.buildAuthParams("POST", "/v1/task/list");
    }

    @Override
    protected Map getParams() {
        Map<String, String> params = new HashMap<>();
        params.put("Ongoing", "true");
        params.put("TaskType", "1");
        params.put("Offset", "0");
        // Offset 0 with Amount 20 asks for the first page of at most 20 entries; no later page is
        // requested here.
        params.put("Amount", "20");
        params.put("Test", StatusFlags.testMode);
        Log.e("海道", params.toString());
        return params;
    }

}
