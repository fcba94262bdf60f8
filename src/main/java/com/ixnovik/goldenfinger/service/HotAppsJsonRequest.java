/*
 * Volley string request for the hot-apps list whose headers are always the auth parameters built
 * for POST on /v1/task/app_on_first, whatever method and URL the constructor received.
 */
package com.ixnovik.goldenfinger.service;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.ixnovik.goldenfinger.Utils.AppUtils;

import java.util.Map;

class HotAppsJsonRequest extends StringRequest {

    final HotAppsService service;

    HotAppsJsonRequest(HotAppsService service, int method, String url, Response.Listener stringlistener, Response.ErrorListener errorlistener) {
        super(method, url, stringlistener, errorlistener);
        this.service = service;
    }

    @Override
    public Map<String, String> getHeaders() {
        return AppUtils.buildAuthParams("POST", "/v1/task/app_on_first");
    }

}
