package com.ixnovik.goldenfinger.receiver;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.ixnovik.goldenfinger.Utils.AppUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Fixed request for the task list, with headers signed for "/v1/task/list".
 */
class ReadTaskRequest extends StringRequest {
    final WorkReciver owner;
    ReadTaskRequest(WorkReciver owner, int method, String url, Response.Listener listener,
                    Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.owner = owner;
    }

    @Override
    public Map<String, String> getHeaders() {
        // The signed path matches the URL path this request is built with.
        return AppUtils.buildAuthParams("POST", "/v1/task/list");
    }

    @Override
    protected Map<String, String> getParams() {
        Map map = new HashMap();
        map.put("Ongoing", "false");
        // Asks for 10 non-ongoing tasks of type 4, starting at offset 0.
        map.put("TaskType", "4");
        map.put("Offset", "0");
        map.put("Amount", "" + 10);
        Log.e("海道", map.toString());

        return map;
    }
}
