/*
 * Every Volley error on a feedback submission shows the same failure toast, and the error itself
 * is not inspected.
 */
package com.ixnovik.goldenfinger.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.ixnovik.goldenfinger.UiToaster;

class IdeaErrorListener implements Response.ErrorListener {
    @Override
    public void onErrorResponse(VolleyError error) {
        UiToaster.postShortToast("提交失败");
    }
}
