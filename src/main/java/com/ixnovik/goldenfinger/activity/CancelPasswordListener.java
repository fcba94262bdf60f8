/*
 * Closes the change-password screen on click without sending anything, discarding whatever was
 * typed into its fields.
 */
package com.ixnovik.goldenfinger.activity;

import android.view.View;

class CancelPasswordListener implements View.OnClickListener {
    final ChangePasswordActivity activity;

    CancelPasswordListener(ChangePasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
