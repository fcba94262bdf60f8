/*
 * Back-button handler for VerifyEmailActivity. It finishes the activity without recording an
 * analytics event.
 */
package com.ixnovik.goldenfinger.activity;

import android.view.View;

class VerifyEmailBackClick implements View.OnClickListener {

    private final VerifyEmailActivity activity;

    VerifyEmailBackClick(VerifyEmailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }

}
