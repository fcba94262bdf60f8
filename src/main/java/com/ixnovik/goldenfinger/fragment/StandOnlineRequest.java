/*
 * Volley string request for one page of the task list. Its headers carry auth params built for a
 * POST to /v1/task/list. Its form body asks for eight non-ongoing tasks of type 64 in app category
 * 1, starting at the offset given to the constructor.
 */
package com.ixnovik.goldenfinger.fragment;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.ixnovik.goldenfinger.Utils.AppUtils;

import java.util.HashMap;
import java.util.Map;

class StandOnlineRequest extends StringRequest {
    final int offset;
    final StandOnlineFragment fragment;
    StandOnlineRequest(StandOnlineFragment fragment, int method, String url, Response.Listener listener, Response.ErrorListener errorListener, int offset) {
        super(method, url, listener, errorListener);
        this.fragment = fragment;
        this.offset = offset;
    }

    @Override
    public Map getHeaders() {
        Map<String, String> head = AppUtils.buildAuthParams("POST", "/v1/task/list");
        return head;
    }

    @Override
    protected Map getParams() {
        Map<String, String> map = new HashMap<>();
        map.put("Ongoing", "false");
        map.put("TaskType", "64");
        // The offset is fixed when the request is built, so each further page needs a new request.
        map.put("Offset", offset+"");
        map.put("Amount", "8");
        map.put("AppCategory", "1");
        Log.e("海道",map.toString());
        return map;
    }
}
