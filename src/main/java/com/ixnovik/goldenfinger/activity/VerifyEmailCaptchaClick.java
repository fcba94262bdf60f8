/*
 * Captcha button on the email verification screen. It only shows a toast; no network request is
 * sent.
 */
package com.ixnovik.goldenfinger.activity;

import android.view.View;

import com.ixnovik.goldenfinger.UiToaster;

class VerifyEmailCaptchaClick implements View.OnClickListener {

    private final VerifyEmailActivity activity;

    VerifyEmailCaptchaClick(VerifyEmailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        UiToaster.postShortToast("获取验证码");
    }
}
