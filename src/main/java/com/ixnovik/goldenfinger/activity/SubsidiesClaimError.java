/*
 * Handles a failed subsidy claim request. It prints the Volley error's stack trace, shows a
 * claim-failed toast and logs the error's message string.
 */
package com.ixnovik.goldenfinger.activity;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.ixnovik.goldenfinger.UiToaster;

class SubsidiesClaimError implements Response.ErrorListener {

    final SubsidiesClaimClick client;

    SubsidiesClaimError(SubsidiesClaimClick client) {
        this.client = client;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        volleyError.printStackTrace();
        UiToaster.postShortToast("领取失败");
        Log.e("林风", "SubsidiesActivity_iv_open_json_HTTP_ERROR" + volleyError.getMessage());
    }
}
