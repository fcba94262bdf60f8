/*
 * Handles a failed bind request by showing a short failure toast and printing the error's stack
 * trace.
 */
package com.ixnovik.goldenfinger.activity;

import com.android.volley.VolleyError;

import com.ixnovik.goldenfinger.UiToaster;

class BindWeChatErrorListener implements com.android.volley.Response.ErrorListener {

    final BindWeChatFinishClick parent;


    BindWeChatErrorListener(BindWeChatFinishClick parent){
        this.parent=parent;
    }

    @Override
    public void onErrorResponse(VolleyError error) {

        // Posted through UiToaster with only the message, so no Context from the parent is needed
        // here.
        UiToaster.postShortToast("微信绑定失败");
        error.printStackTrace();
    }
}
