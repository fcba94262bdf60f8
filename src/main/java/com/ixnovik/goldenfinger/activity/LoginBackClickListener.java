/*
 * Closes the login screen when its back button is pressed and records the click as an event tagged
 * with the activity's class name.
 */
package com.ixnovik.goldenfinger.activity;

import android.view.View;

import com.telvarex.statly.sdk.Statly;

class LoginBackClickListener implements View.OnClickListener{

    final LoginActivity activity;

    LoginBackClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
        Statly.getInstance().recordEvent("[click]-btn_back", activity.getClass().getName());
        activity.finish();
    }
}
