/*
 * Opens the password reset screen from the login screen and records the click as an event tagged
 * with the login activity's class name. The login activity is not finished, so it stays
 * underneath.
 */
package com.ixnovik.goldenfinger.activity;

import android.content.Intent;
import android.view.View;

import com.telvarex.statly.sdk.Statly;

class ForgetPasswordClickListener implements View.OnClickListener{

    final LoginActivity activity;

    ForgetPasswordClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, ResetPasswordActivity.class);
        activity.startActivity(intent);
        Statly.getInstance().recordEvent("[click]-btn_forget_pass", activity.getClass().getName());
    }
}
