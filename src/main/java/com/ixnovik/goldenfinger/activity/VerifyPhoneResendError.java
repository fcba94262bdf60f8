/*
 * Error listener for the captcha resend. Any Volley error shows a fetch-failed toast; the error
 * itself is neither logged nor printed.
 */
package com.ixnovik.goldenfinger.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.ixnovik.goldenfinger.UiToaster;

class VerifyPhoneResendError implements Response.ErrorListener {

    private final VerifyPhoneResendClick client;

    VerifyPhoneResendError(VerifyPhoneResendClick client) {
        this.client = client;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        UiToaster.postShortToast("获取验证码失败");
    }
}
