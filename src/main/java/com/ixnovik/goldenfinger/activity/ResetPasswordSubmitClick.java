/*
 * Submit handler for the password-reset form. It trims the captcha, new password, confirmation and
 * phone fields. If any of the first three is empty, it shows a toast and stops. Otherwise it
 * queues a FindPasswordRequest POST, whose reply goes to ResetPasswordResponse or
 * ResetPasswordError, and records an analytics click event.
 */
package com.ixnovik.goldenfinger.activity;

import android.text.TextUtils;
import android.view.View;

import com.ixnovik.goldenfinger.GoldenFingerApplication;
import com.ixnovik.goldenfinger.UiToaster;

class ResetPasswordSubmitClick implements View.OnClickListener {

    /**
     * Package-visible because ResetPasswordResponse reaches the activity through this field to
     * open the login screen and finish this one.
     */
    final ResetPasswordActivity activity;

    ResetPasswordSubmitClick(ResetPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String captcha = activity.verificationEdit.getText().toString().trim();
        String password = activity.newPasswordEdit.getText().toString().trim();
        String confirm = activity.confirmPasswordEdit.getText().toString().trim();
        String phone = activity.phoneEdit.getText().toString().trim();

        // Only emptiness is checked here. The phone is not checked, and password and confirm are
        // not compared before sending.
        if (TextUtils.isEmpty(captcha) || TextUtils.isEmpty(password) || TextUtils.isEmpty(confirm)) {
            UiToaster.postShortToast("验证码、新密码或确认密码为空");
        } else {
            String url = "https://api.service.example/api/v1/find_password";
            FindPasswordRequest request = new FindPasswordRequest(ResetPasswordSubmitClick.this,
                    com.android.volley.Request.Method.POST, url, new ResetPasswordResponse(ResetPasswordSubmitClick.this),
                    new ResetPasswordError(ResetPasswordSubmitClick.this), phone, captcha, password, confirm);
            GoldenFingerApplication.requestQueue.add(request);

            com.telvarex.statly.sdk.Statly.getInstance().recordEvent("[click]-btn_commit", activity.getClass().getName());
        }
    }
}
