/*
 * Volley string request for share tasks: it signs the call for "/v1/task/list" through
 * AppUtils.buildAuthParams and supplies form parameters asking for up to 10 tasks of type 16, from
 * offset 0, that are not ongoing.
 */
package com.ixnovik.goldenfinger.receiver;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.ixnovik.goldenfinger.Utils.AppUtils;

import java.util.HashMap;
import java.util.Map;

class ShareTaskRequest extends StringRequest {
    final WorkReciver receiver;

    ShareTaskRequest(WorkReciver receiver, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.receiver = receiver;
    }

    @Override
    public Map<String, String> getHeaders() {
        // The signature always uses POST, whatever method the constructor was given.
        return AppUtils.buildAuthParams("POST", "/v1/task/list");
    }

    @Override
    protected Map<String, String> getParams() {
        Map params = new HashMap();
        params.put("Ongoing", "false");
        params.put("TaskType", "16");
        params.put("Offset", "0");
        params.put("Amount", "10");
        Log.e("小明", params.toString());
        return params;
    }
}
