/*
 * Handles a successful reply to the login token request. It parses the JSON body, stores the
 * access token, expiry and refresh token in the login activity's preferences, and then requests
 * account info. LoginSuccessCallback handles that request and opens the home screen when it
 * succeeds.
 */
package com.ixnovik.goldenfinger.activity;

import android.util.Log;

import com.android.volley.Response;
import com.ixnovik.goldenfinger.Utils.AppUtils;
import com.ixnovik.goldenfinger.prefs.SharedPrefs;

import org.json.JSONException;
import org.json.JSONObject;

class AccessTokenListener implements Response.Listener<String> {

    final LoginActivity activity;

    AccessTokenListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        Log.e("海道", "-Login-getAccessToken-json |");
        try {
            JSONObject jsonObject = new JSONObject(response);

            String accessToken = jsonObject.optString("access_token");
            String expire = jsonObject.optString("expire");
            String refreshToken = jsonObject.optString("refresh_token");
            activity.preferences.putString(SharedPrefs.accessToken, accessToken);
            activity.preferences.putString(SharedPrefs.expire, expire);
            activity.preferences.putString(SharedPrefs.refreshToken, refreshToken);
            // The tokens are stored first, and the account request receives the same preferences
            // object.
            AppUtils.requestAccountInfo(new LoginSuccessCallback(this), activity.preferences);

        } catch (JSONException e) {
            // A reply that isn't JSON is only printed here, so the login button keeps the state
            // LoginClickListener gave it.
            e.printStackTrace();
        }
    }
}
