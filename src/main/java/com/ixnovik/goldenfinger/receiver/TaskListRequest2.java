package com.ixnovik.goldenfinger.receiver;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.ixnovik.goldenfinger.StatusFlags;
import com.ixnovik.goldenfinger.Utils.AppUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * First request of the chain: the first 10 game tasks (type 64, app category 1), signed for
 * "/v1/task/list".
 */
class TaskListRequest2 extends StringRequest {
    final WorkReciver owner;

    TaskListRequest2(WorkReciver owner, int method, String url, Response.Listener listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.owner = owner;
    }

    @Override
    public Map<String, String> getHeaders() {
        return AppUtils.buildAuthParams("POST", "/v1/task/list");
    }

    @Override
    protected Map<String, String> getParams() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("Ongoing", "false");
        params.put("TaskType", "64");
        params.put("Offset", "0");
        params.put("Amount", "10");
        params.put("AppCategory", "1");
        params.put("Test", StatusFlags.flagValue);
        Log.e("海道", params.toString());
        return params;
    }
}
