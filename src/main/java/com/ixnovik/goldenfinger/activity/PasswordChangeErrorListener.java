/*
 * Volley error callback for the change-password request; it only writes a log line, so on a failed
 * request the user sees no message and the screen stays open.
 */
package com.ixnovik.goldenfinger.activity;

import android.util.Log;

import com.android.volley.VolleyError;
import com.android.volley.Response;

class PasswordChangeErrorListener implements Response.ErrorListener {
    final SubmitPasswordListener owner;

    PasswordChangeErrorListener(SubmitPasswordListener submitPasswordListener) {
        owner = submitPasswordListener;
    }


    @Override
    public void onErrorResponse(VolleyError volleyError) {
        Log.e("DevLog", "-Change-Password-HTTP-error");
    }
}
