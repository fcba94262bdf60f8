/*
 * Builds the POST that binds a weixin code to the account. Volley calls getHeaders for the auth
 * headers and getParams for the form body when the request is sent.
 */
package com.ixnovik.goldenfinger.activity;

import java.util.HashMap;
import java.util.Map;

import com.ixnovik.goldenfinger.Utils.AppUtils;

class BindWeChatRequest extends com.android.volley.toolbox.StringRequest {

    final BindWeChatFinishClick parent;

    /**
     * Sent as the weixin_code form field and fixed at construction.
     */
    final String weixinCode;

    BindWeChatRequest(BindWeChatFinishClick parent,int method, String url, com.android.volley.Response.Listener listener,
                              com.android.volley.Response.ErrorListener errorListener,String weixinCode) {

        super(method, url, listener, errorListener);
        this.parent = parent;
        this.weixinCode = weixinCode;
    }


    @Override
    public Map getHeaders() {

        // The method and path go to the auth builder separately from the request's own method and
        // URL, so changing the endpoint means changing both places.
        return AppUtils.buildAuthParams("POST", "/api/v1/account/bind");
    }


    @Override
    protected Map getParams() {
        Map params = new HashMap();
        params.put("bind_type", "weixin_code");
        params.put("weixin_code", weixinCode);
        return params;
    }

}
