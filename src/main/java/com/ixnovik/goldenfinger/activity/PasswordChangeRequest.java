/*
 * Volley POST request that SubmitPasswordListener builds for the password change: the signing
 * values go out as headers and the three password fields as form parameters, and Volley delivers
 * the reply to the listeners given to the constructor.
 */
package com.ixnovik.goldenfinger.activity;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

class PasswordChangeRequest extends StringRequest {
    final SubmitPasswordListener owner;
    final String oldPassword;
    final String newPassword;
    final String confirmPassword;

    /**
     * These three are exactly the values SubmitPasswordListener put into its signed string, so
     * they are passed in rather than recomputed here.
     */
    final long timestamp;
    final String accessToken;
    final String signature;

    PasswordChangeRequest(SubmitPasswordListener submitPasswordListener, int method, String url, Response.Listener<String> stringListener, Response.ErrorListener errorListener,
                          String oldPassword, String newPassword, String confirmPassword, long timestamp,
                          String accessToken, String signature) {
        super(method, url, stringListener, errorListener);
        owner = submitPasswordListener;

        this.oldPassword = oldPassword;
        this.newPassword = newPassword;
        this.confirmPassword = confirmPassword;

        this.timestamp = timestamp;
        this.accessToken = accessToken;
        this.signature = signature;
    }

    // request headers
    @Override
    public Map<String, String> getHeaders() {
        Map<String, String> headers = new HashMap<String, String>();
        // Concatenating with an empty string turns the millisecond timestamp into text, so 1000
        // becomes "1000".
        headers.put("Timestamp", "" + timestamp);
        headers.put("AccessToken", accessToken);
        headers.put("Signature", signature);
        // Only the header names are logged, not their values; the same holds for the form
        // parameters below.
        Log.e("DevLog", "-Change-Password-HTTP-header |" + headers.keySet());
        return headers;
    }

    // form parameters
    @Override
    protected Map<String, String> getParams() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("old_password", oldPassword);
        params.put("new_password", newPassword);
        params.put("confirm", confirmPassword);
        Log.e("DevLog", "-Change-Password-HTTP-params |" + params.keySet());
        return params;
    }
}
