/*
 * Back-button handler for the phone verification screen. It records an analytics click event
 * tagged with the activity's class name, then finishes the activity.
 */
package com.ixnovik.goldenfinger.activity;

import android.view.View;

class VerifyPhoneBackClick implements View.OnClickListener {

    private final VerifyPhoneActivity activity;

    VerifyPhoneBackClick(VerifyPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        com.telvarex.statly.sdk.Statly.getInstance().recordEvent("[click]-btn_back",activity.getClass().getName());
        activity.finish();
    }
}
