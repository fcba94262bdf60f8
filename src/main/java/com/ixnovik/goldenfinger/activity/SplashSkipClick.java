/*
 * Skip button on the splash screen. It sets paused so SplashHandler ignores the rest of the
 * countdown, opens HomeActivity, records an analytics click event, then finishes the splash
 * activity.
 */
package com.ixnovik.goldenfinger.activity;

import android.content.Intent;
import android.view.View;

class SplashSkipClick implements View.OnClickListener {

    private final SplashActivity activity;

    SplashSkipClick(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Paused must be set first; otherwise the countdown's final tick would start HomeActivity
        // again.
        activity.paused = true;
        Intent intent = new Intent(activity, HomeActivity.class);
        activity.startActivity(intent);
        com.telvarex.statly.sdk.Statly.getInstance().recordEvent("[click]-btn_skip", activity.getClass().getName());
        activity.finish();
    }
}
