/*
 * Resend button on the phone verification screen. It requests a new captcha by GET for the
 * activity's stored phone with a fixed type of 3, puts it on the shared Volley queue and records
 * an analytics click event.
 */
package com.ixnovik.goldenfinger.activity;

import android.view.View;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.ixnovik.goldenfinger.GoldenFingerApplication;

class VerifyPhoneResendClick implements View.OnClickListener {

    private final VerifyPhoneActivity activity;

    VerifyPhoneResendClick(VerifyPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The phone comes from the activity's phone field, not from an input box, and it is not
        // checked for emptiness before the request is sent.
        String url = "https://api.service.example/api/v1/captcha?phone=" + activity.phone + "&type=3";
        StringRequest request = new StringRequest(Request.Method.GET, url,new VerifyPhoneResendResponse(VerifyPhoneResendClick.this),new VerifyPhoneResendError(VerifyPhoneResendClick.this));
        GoldenFingerApplication.requestQueue.add(request);

        com.telvarex.statly.sdk.Statly.getInstance().recordEvent("[click]-btn_get_captcha_again",activity.getClass().getName());
    }
}
