/*
 * Sends phone verification as a POST form. getHeaders supplies auth headers built for the account
 * update path, and getParams builds the phone, captcha and optional password fields.
 */
package com.ixnovik.goldenfinger.activity;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

import com.ixnovik.goldenfinger.Utils.AppUtils;

/**
 * The captcha is fixed at construction. Phone and password are read from the activity only when
 * getParams() runs.
 */
class VerifyPhoneRequest extends com.android.volley.toolbox.StringRequest  {

    final VerifyPhoneClickListener parent;

    final String captcha;

    VerifyPhoneRequest(VerifyPhoneClickListener parent,int method, String url, com.android.volley.Response.Listener listener,
                              com.android.volley.Response.ErrorListener errorListener,String captcha) {

        super(method, url, listener, errorListener);
        this.parent = parent;
        this.captcha = captcha;
    }


    @Override
    public Map getHeaders() {

        // The method and path go to the auth builder separately from the request's own URL, so
        // changing the endpoint means changing both places.
        return AppUtils.buildAuthParams("POST", "/api/v1/account/update");
    }


    @Override
    protected Map getParams() {
        Map params = new HashMap();
        params.put("phone", parent.activity.phone);
        params.put("captcha", captcha);

        // The password is added only when it is non-null and non-empty. A null or "" password
        // sends just phone and captcha.
        if (parent.activity.password != null && !"".equals(parent.activity.password)) {

            params.put("password", parent.activity.password);
        }

        // Only the key names are logged, not their values.
        Log.e("海道", "_VerifyPhoneActivity_tv_commit_params | "+ params.keySet().toString());

        return params;
    }

}
