/*
 * Error listener for the find-password submit. Any Volley error produces only a connection-failure
 * toast. Nothing is logged, and the stored submit handler is not used.
 */
package com.ixnovik.goldenfinger.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.ixnovik.goldenfinger.UiToaster;

class ResetPasswordError implements Response.ErrorListener {

    final ResetPasswordSubmitClick client;

    ResetPasswordError(ResetPasswordSubmitClick client) {
        this.client = client;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        UiToaster.postShortToast("链接失败");
    }
}
