/*
 * A Volley string request that carries the password-reset form fields. ResetPasswordSubmitClick
 * builds it with the four trimmed inputs, and Volley calls getParams to encode them as the form
 * body of the POST.
 */
package com.ixnovik.goldenfinger.activity;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

class FindPasswordRequest extends StringRequest {

    private ResetPasswordSubmitClick client;

    private String phone;
    private String captcha;
    private String password;
    private String confirm;

    FindPasswordRequest(ResetPasswordSubmitClick client, int method, String url, Response.Listener listener, Response.ErrorListener errorListener,
                        String phone, String captcha, String password, String confirm) {
        super(method, url, listener, errorListener);

        this.client = client;
        this.phone = phone;
        this.captcha = captcha;
        this.password = password;
        this.confirm = confirm;

    }

    @Override
    protected Map getParams() {
        Map<String, String> params = new HashMap<>();
        params.put("phone", phone);
        params.put("captcha", captcha);
        params.put("password", password);
        params.put("confirm", confirm);
        return params;
    }
}
