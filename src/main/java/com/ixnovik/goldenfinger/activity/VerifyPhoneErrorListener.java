/*
 * On any network or HTTP error from the phone update request, prints the stack trace and shows a
 * short connection-failed toast. The activity stays open.
 */
package com.ixnovik.goldenfinger.activity;

import com.android.volley.VolleyError;

import com.ixnovik.goldenfinger.UiToaster;

class VerifyPhoneErrorListener implements com.android.volley.Response.ErrorListener {

    final VerifyPhoneClickListener parent;


    VerifyPhoneErrorListener(VerifyPhoneClickListener parent){
        this.parent = parent;
    }

    @Override
    public void onErrorResponse(VolleyError error) {

        error.printStackTrace();
        UiToaster.postShortToast("网络连接失败");
    }

}
