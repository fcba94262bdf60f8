/*
 * Checks the trimmed username and password, signs the request and starts the password-grant token
 * request through the login activity. AccessTokenListener handles a successful reply and
 * LoginErrorListener a failed one. If either field is empty after trimming, only a toast is shown.
 */
package com.ixnovik.goldenfinger.activity;

import android.text.TextUtils;
import android.view.View;

import com.ixnovik.goldenfinger.UiToaster;
import com.ixnovik.goldenfinger.Utils.AppUtils;
import com.telvarex.statly.sdk.Statly;

class LoginClickListener implements View.OnClickListener{

    final LoginActivity activity;

    LoginClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        String username = activity.usernameInput.getText().toString().trim();
        String password = activity.passwordInput.getText().toString().trim();

        if (!TextUtils.isEmpty(username) && !TextUtils.isEmpty(password)) {
            String url = "https://api.taskapp.example/api/v1/oauth2/access_token";

            // The HMAC-SHA1 hex signature covers the app key and the activity's startTime, and the
            // same startTime is passed as the timestamp, so the signed string and the request
            // agree.
            String strToSign = "app_key=YOUR_APP_KEY&timestamp=" + activity.startTime;
            String sign = AppUtils.hmacSha1Hex(strToSign, "YOUR_APP_SECRET");
            // The button is disabled while the request runs to block repeat taps, and
            // LoginErrorListener turns it back on after a failure.
            activity.loginButton.setEnabled(false);
            activity.loginButton.setText("Loading ...");
            activity.requestAccessToken(url, sign, "password", username, password, activity.startTime);
            Statly.getInstance().recordEvent("[click]-btn_login", activity.getClass().getName());

        } else {
            UiToaster.postShortToast("用户名或密码为空");
        }
    }
}
