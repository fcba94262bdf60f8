/*
 * Sends a POST for the first page of ongoing tasks, with signed headers from AppUtils.
 */
package com.ixnovik.goldenfinger.receiver;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.ixnovik.goldenfinger.Utils.AppUtils;

import java.util.HashMap;
import java.util.Map;

class OngoingTaskRequest extends StringRequest {
    final WorkReciver owner;
    OngoingTaskRequest(WorkReciver owner, int method, String url, Response.Listener listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.owner = owner;
    }

    @Override
    public Map<String, String> getHeaders() {
        // The headers are signed for POST on /v1/task/list, the method and path that
        // requestOngoingTasks uses; a different endpoint needs a matching path here.
        return AppUtils.buildAuthParams("POST", "/v1/task/list");
    }

    @Override
    protected Map<String, String> getParams() {
        Map map = new HashMap();

            // "true" here is what sets this request apart from ReadTaskRequest.
            map.put("Ongoing", "true");
            map.put("TaskType", "1");
            // Offset 0 and Amount 20 ask for the first page of up to 20 entries.
            map.put("Offset", "0");
            map.put("Amount", "" + 20);
            Log.e("海道", map.toString());

        return map;
    }
}
