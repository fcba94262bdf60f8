/*
 * A Volley string request for the task list with Ongoing set to false, asking for the first 10
 * entries of task type 4. Headers come from AppUtils.buildAuthParams for POST on /v1/task/list.
 * Volley sends the form parameters as the body for POST or PUT.
 */
package com.ixnovik.goldenfinger.activity;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.ixnovik.goldenfinger.StatusFlags;
import com.ixnovik.goldenfinger.Utils.AppUtils;

import java.util.HashMap;
import java.util.Map;

class NotOngoingTaskListRequest extends StringRequest {

    final LoadingActivity activity;


    NotOngoingTaskListRequest(final LoadingActivity activity, final int method, final String url, final Response.Listener listener, final Response.ErrorListener errorListener) {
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
        // Every value is sent as a string. The Test flag is read from StatusFlags.testMode each
        // time the body is built.
        params.put("Ongoing", "false");
        params.put("TaskType", "4");
        params.put("Offset", "0");
        params.put("Amount", "10");
        params.put("Test", StatusFlags.testMode);
        Log.e("海道", params.toString());
        return params;
    }

}
