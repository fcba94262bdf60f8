/*
 * Handles the server's reply to the password change: the body is parsed as JSON, and a true
 * "state" flag toasts success and closes the change-password screen, while anything else toasts
 * failure.
 */
package com.ixnovik.goldenfinger.activity;

import android.util.Log;

import com.android.volley.Response;
import com.ixnovik.goldenfinger.UiToaster;

import org.json.JSONException;
import org.json.JSONObject;

class PasswordChangeResponseListener implements Response.Listener<String> {
    final SubmitPasswordListener owner;

    PasswordChangeResponseListener(SubmitPasswordListener submitPasswordListener) {
        owner = submitPasswordListener;
    }

    @Override
    public void onResponse(String response) {
        Log.e("DevLog", "-Change-Password-Json |" + response);
        try {
            JSONObject json = new JSONObject(response);
            // optBoolean returns false when "state" is missing or cannot be read as a boolean, so
            // such replies count as a failure; a body that is not JSON at all only reaches the
            // catch below.
            boolean state = json.optBoolean("state");
            if (state) {
                UiToaster.postShortToast("修改密码成功");
                owner.activity.finish();
            } else {
                UiToaster.postShortToast("修改密码失败");
            }
        } catch (JSONException e) {
            Log.e("DevLog", "-Change-Password-JSON-JSONException");
            e.printStackTrace();
        }
    }
}
