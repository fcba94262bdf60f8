/*
 * Handles a failed hot-apps list request by logging the Volley error; nothing is queued and
 * downloadCurrent is not called, so no downloads start.
 */
package com.ixnovik.goldenfinger.service;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class HotAppsErrorListener implements Response.ErrorListener {

    final HotAppsService service;

    HotAppsErrorListener(HotAppsService service) {
        this.service =service;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        Log.e("上网123", "HotAppsService_onCreate_HttpError" + volleyError.getMessage());
        volleyError.printStackTrace();
    }

}
