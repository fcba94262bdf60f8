/*
 * Handles the captcha resend reply. It parses the string as JSON and picks a success or failure
 * toast from its state field.
 */
package com.ixnovik.goldenfinger.activity;

import com.android.volley.Response;
import com.ixnovik.goldenfinger.UiToaster;

import org.json.JSONException;
import org.json.JSONObject;

class VerifyPhoneResendResponse implements Response.Listener {

    private final VerifyPhoneResendClick client;

    VerifyPhoneResendResponse(VerifyPhoneResendClick client) {
        this.client = client;
    }

    @Override
    public void onResponse(Object response) {
        handleCaptchaResponse((String)response);
    }

    public void handleCaptchaResponse(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            // A missing state defaults to false and shows the failure toast. A body that is not
            // JSON shows no toast at all and only prints the parse error.
            if (jsonObject.optBoolean("state", false)) {
                UiToaster.postShortToast("获取验证码成功");
            } else {
                UiToaster.postShortToast("获取验证码失败");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
