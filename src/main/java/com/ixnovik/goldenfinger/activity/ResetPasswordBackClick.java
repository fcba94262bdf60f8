/*
 * Back-button handler for the password-reset screen. It records an analytics click event tagged
 * with the activity's class name, then finishes the activity.
 */
package com.ixnovik.goldenfinger.activity;

import android.view.View;

class ResetPasswordBackClick implements View.OnClickListener {

    private final ResetPasswordActivity activity;

    ResetPasswordBackClick(ResetPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        com.telvarex.statly.sdk.Statly.getInstance().recordEvent("[click]-btn_back",activity.getClass().getName());
        activity.finish();
    }
}
