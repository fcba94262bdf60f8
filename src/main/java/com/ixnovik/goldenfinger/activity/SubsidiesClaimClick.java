/*
 * Claim button on the subsidies screen. It builds a SubsidyRequest GET to the subsidy endpoint,
 * which adds its own auth headers, and puts it on the shared Volley queue. SubsidiesClaimResponse
 * and SubsidiesClaimError handle the outcome.
 */
package com.ixnovik.goldenfinger.activity;

import android.view.View;

import com.android.volley.Request;
import com.ixnovik.goldenfinger.GoldenFingerApplication;

class SubsidiesClaimClick implements View.OnClickListener {

    /**
     * Package-visible so SubsidiesClaimResponse can reach the activity's preferences, start the
     * next screen and the service, and finish it.
     */
    final SubsidiesActivity activity;

    SubsidiesClaimClick(SubsidiesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String url = "https://api.service.example/api/v1/account/subsidy";
        SubsidyRequest request = new SubsidyRequest(this, Request.Method.GET, url, new SubsidiesClaimResponse(SubsidiesClaimClick.this),
                new SubsidiesClaimError(SubsidiesClaimClick.this));
        GoldenFingerApplication.requestQueue.add(request);
    }
}
