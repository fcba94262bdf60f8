/*
 * Handles a successful captcha reply for password reset. It casts the raw response to a string,
 * parses it as JSON and logs it. The boolean state field then picks a success or failure toast.
 */
package com.ixnovik.goldenfinger.activity;

import android.util.Log;

import com.android.volley.Response;
import com.ixnovik.goldenfinger.UiToaster;

import org.json.JSONException;
import org.json.JSONObject;

class ResetPasswordCaptchaResponse implements Response.Listener {

    private ResetPasswordCaptchaClick client;

    ResetPasswordCaptchaResponse(ResetPasswordCaptchaClick client) {
        this.client = client;
    }

    @Override
    public void onResponse(Object response) {
        // The cast holds because the request is a StringRequest, which delivers String responses.
        handleCaptchaResponse((String) response);
    }

    public void handleCaptchaResponse(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            Log.e("林风", "找回密码-获取验证码的jsob = " + response);
            // optBoolean without a default gives false when state is missing.
            boolean state = jsonObject.optBoolean("state");
            if (state) {
                UiToaster.postShortToast("验证码获取成功");
            } else {
                UiToaster.postShortToast("验证码获取失败");
            }
        } catch (JSONException e) {
            // Malformed JSON shows no toast; the parse error is only printed.
            e.printStackTrace();
        }
    }
}
