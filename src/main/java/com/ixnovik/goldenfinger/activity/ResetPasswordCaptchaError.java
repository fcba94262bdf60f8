/*
 * Volley error listener for the reset-password captcha request. On any network or HTTP error it
 * shows a connection-failure toast and prints the stack trace. The stored click handler is not
 * used.
 */
package com.ixnovik.goldenfinger.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.ixnovik.goldenfinger.UiToaster;

class ResetPasswordCaptchaError implements Response.ErrorListener {

    private ResetPasswordCaptchaClick client;

    ResetPasswordCaptchaError(ResetPasswordCaptchaClick client) {
        this.client = client;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        UiToaster.postShortToast("链接失败");
        volleyError.printStackTrace();
    }
}
