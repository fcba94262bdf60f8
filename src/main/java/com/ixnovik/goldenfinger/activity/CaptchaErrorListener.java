/*
 * Shows a short failure toast whenever the captcha request fails. It is created by the bind-phone
 * next-button listener, which it keeps as its parent.
 */
package com.ixnovik.goldenfinger.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.ixnovik.goldenfinger.UiToaster;

class CaptchaErrorListener implements Response.ErrorListener{

    final BindPhoneNextClickListener parent;

    CaptchaErrorListener(BindPhoneNextClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        UiToaster.postShortToast("获取验证码失败");
    }
}
