/*
 * Validates the change-password form and sends it. Fields are checked in the order old, new,
 * confirm, and the first empty one gets focus and a toast; a mismatch clears both new fields.
 * Valid input is signed with the stored access token and a millisecond timestamp, then queued as a
 * PasswordChangeRequest whose replies go to the response and error listeners.
 */
package com.ixnovik.goldenfinger.activity;

import android.text.TextUtils;
import android.view.View;

import com.android.volley.Request;
import com.ixnovik.goldenfinger.GoldenFingerApplication;
import com.ixnovik.goldenfinger.UiToaster;
import com.ixnovik.goldenfinger.Utils.AppUtils;
import com.ixnovik.goldenfinger.prefs.SharedPrefs;

import java.util.Date;

class SubmitPasswordListener implements View.OnClickListener {
    final ChangePasswordActivity activity;

    SubmitPasswordListener(ChangePasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String old = activity.oldPasswordInput.getText().toString().trim();
        String password = activity.newPasswordInput.getText().toString().trim();
        String confirm = activity.confirmPasswordInput.getText().toString().trim();

        if (TextUtils.isEmpty(old)) {
            activity.oldPasswordInput.requestFocus();
            UiToaster.postShortToast("原密码不能为空");
        } else if (TextUtils.isEmpty(password)) {
            activity.newPasswordInput.requestFocus();
            UiToaster.postShortToast("新密码不能为空");
        } else if (TextUtils.isEmpty(confirm)) {
            activity.confirmPasswordInput.requestFocus();
            UiToaster.postShortToast("确认密码不能为空");
        } else if (!password.equals(confirm)) {
            UiToaster.postShortToast("新密码和确认密码不一致");
            activity.newPasswordInput.setText("");
            activity.confirmPasswordInput.setText("");
            activity.newPasswordInput.requestFocus();
        } else {
            // An empty string is used when no token is stored, and the request is still signed and
            // sent.
            String accessToken = activity.prefs.getString(SharedPrefs.accessToken, "");

            long time = new Date().getTime();
            // With token "abc" and time 1000 this gives
            // "access_token=abc&method=POST&request_uri=/api/v1/modify_password&timestamp=1000".
            String strToSign = "access_token=" + accessToken + "&method=POST&request_uri=/api/v1/modify_password&timestamp=" + time;
            // The same timestamp and token go into the request headers, so the headers match what
            // was signed.
            String signature = AppUtils.hmacSha1Hex(strToSign, "YOUR_SIGNING_KEY");

            String url = "https://api.service.example/api/v1/modify_password";
            PasswordChangeRequest request = new PasswordChangeRequest(this, Request.Method.POST, url,
                    new PasswordChangeResponseListener(this), new PasswordChangeErrorListener(this), old, password,
                    confirm, time, accessToken, signature);
            // Volley performs the network call on its own threads, so the click returns at once
            // and the result arrives through the listeners.
            GoldenFingerApplication.requestQueue.add(request);
        }
    }
}
