/*
 * Once account info has loaded after login, opens the home screen and finishes the login activity,
 * which it reaches through the parent token listener. A failure does nothing, so the user stays on
 * the login screen.
 */
package com.ixnovik.goldenfinger.activity;

import android.content.Intent;

import com.ixnovik.goldenfinger.Utils.TaskCallback;

class LoginSuccessCallback implements TaskCallback{

    final AccessTokenListener parent;

    LoginSuccessCallback(AccessTokenListener parent) {
        this.parent = parent;
    }

    @Override
    public void onSuccess() {
        parent.activity.startActivity(new Intent(parent.activity, HomeActivity.class));
        parent.activity.finish();
    }

    @Override
    public void onFailure() {
    }
}
