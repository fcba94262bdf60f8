/*
 * Requests a password-reset captcha for the phone number typed into ResetPasswordActivity. It
 * sends a GET through the shared Volley queue and routes the reply to ResetPasswordCaptchaResponse
 * or ResetPasswordCaptchaError.
 */
package com.ixnovik.goldenfinger.activity;

import android.view.View;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.ixnovik.goldenfinger.GoldenFingerApplication;
import com.ixnovik.goldenfinger.UiToaster;

class ResetPasswordCaptchaClick implements View.OnClickListener {

    private final ResetPasswordActivity activity;

    ResetPasswordCaptchaClick(ResetPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String phone = activity.phoneEdit.getText().toString();
        if (phone == null || phone.equals("")) {
            UiToaster.postShortToast("电话号码不能为空");
        } else {
            // The phone is put into the query string as typed, without trimming, next to a fixed
            // type value of 2.
            String url = "https://api.service.example/api/v1/captcha?phone=" + phone + "&type=2";
            StringRequest request = new StringRequest(Request.Method.GET, url, new ResetPasswordCaptchaResponse(ResetPasswordCaptchaClick.this), new ResetPasswordCaptchaError(ResetPasswordCaptchaClick.this));
            GoldenFingerApplication.requestQueue.add(request);
        }
    }
}
