/*
 * On commit, reads the trimmed captcha from the code input and builds a VerifyPhoneRequest to the
 * account update endpoint. Its response and error listeners point back to this listener. The
 * request is added to the application's shared queue, and a click analytics event is recorded.
 */
package com.ixnovik.goldenfinger.activity;

import android.view.View;

import com.android.volley.Request;
import com.ixnovik.goldenfinger.GoldenFingerApplication;
import com.telvarex.statly.sdk.Statly;

class VerifyPhoneClickListener implements View.OnClickListener {

    final VerifyPhoneActivity activity;

    VerifyPhoneClickListener(VerifyPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Trimmed so whitespace around the typed code is not sent. An empty value is still sent.
        String captchaStr = activity.codeInput.getText().toString().trim();

        VerifyPhoneRequest request = new VerifyPhoneRequest(this,
                Request.Method.POST, "https://api.service.example/api/v1/account/update", new VerifyPhoneResponseListener(this)
                , new VerifyPhoneErrorListener(this),captchaStr);

        //将请求加入全局队列中
        GoldenFingerApplication.requestQueue.add(request);

        // The event is recorded when the request is queued, before any response arrives.
        Statly.getInstance().recordEvent("[click]-btn_commit", activity.getClass().getName());
    }

}
