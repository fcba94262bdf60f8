/*
 * Checks the phone number typed on the bind-phone screen and, if it passes, asks the server for an
 * SMS captcha with a GET request on the application's shared Volley queue. When the activity has
 * no saved phone, both password fields must be filled and must match before the request is sent,
 * and the match is stored on the activity. The request's success and failure go to
 * BindPhoneSmsListener and CaptchaErrorListener, which are both built with this listener.
 */
package com.ixnovik.goldenfinger.activity;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.ixnovik.goldenfinger.GoldenFingerApplication;
import com.ixnovik.goldenfinger.UiToaster;
import com.telvarex.statly.sdk.Statly;

class BindPhoneNextClickListener implements View.OnClickListener {

    final BindPhoneActivity activity;

    BindPhoneNextClickListener(final BindPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        final String phone = activity.phoneInput.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            UiToaster.postShortToast("手机号码不能为空");
        } else if (!activity.isPhoneValid(phone)) {
            UiToaster.postShortToast("手机号码不合法");
        } else {
            // Passwords are checked only when savedPhone is exactly the empty string. Any other
            // value, including null, goes straight to the captcha request.
            if ("".equals(activity.savedPhone)) {
                final String password = activity.newPasswordInput.getText().toString().trim();
                final String surePassword = activity.surePasswordInput.getText().toString().trim();
                // Both values are trimmed first, so input made only of spaces counts as empty and
                // is rejected here.
                if (password == null || "".equals(password) || surePassword == null || surePassword.equals("")) {
                    UiToaster.postShortToast("密码不能为空");
                    return;
                }
                if (!password.equals(surePassword)) {
                    UiToaster.postShortToast("两次填入密码不一致");
                    return;
                }
                // The confirmed password is kept for the step after the captcha.
                activity.confirmedPassword = password;
            }
            final String url = "https://api.backend.example/api/v1/captcha?phone=" + phone + "&type=3";
            Log.e("海道", "_BindPhoneActivity_tv_next_url | " + url);
            // A GET, so the phone number travels in the query string.
            final StringRequest request = new StringRequest(Request.Method.GET, url, new  BindPhoneSmsListener(this, phone), new CaptchaErrorListener(this));
            GoldenFingerApplication.requestQueue.add(request);
            // The click is recorded after the request is queued, so it is counted only for input
            // that passed validation, not for rejected attempts.
            Statly.getInstance().recordEvent("[click]-btn_get_captcha", activity.getClass().getName());
        }
    }

}
