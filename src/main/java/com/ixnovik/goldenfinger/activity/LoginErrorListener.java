/*
 * On a failed token request, prints the error, shows a failure toast, and restores the login
 * button's label and enabled state, which LoginClickListener changed before sending.
 */
package com.ixnovik.goldenfinger.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.ixnovik.goldenfinger.UiToaster;

class LoginErrorListener implements Response.ErrorListener{

    final LoginActivity activity;

    LoginErrorListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        error.printStackTrace();
        UiToaster.postShortToast("登  录  失  败");
        activity.loginButton.setText("登  录");
        activity.loginButton.setEnabled(true);
    }
}
