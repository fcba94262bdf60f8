/*
 * POST request for the withdrawal endpoint. Its headers come from AppUtils.buildAuthParams for the
 * same method and path, and its form body carries drawAmount as money plus a fixed payment method.
 */
package com.ixnovik.goldenfinger.activity;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.ixnovik.goldenfinger.Utils.AppUtils;

import java.util.HashMap;
import java.util.Map;

class PaymentRequest extends StringRequest {
	final DrawMoneyClickListener clickListener;
	PaymentRequest(DrawMoneyClickListener clickListener, int method, String url, Response.Listener responseListener, Response.ErrorListener errorListener) {
		super(method, url, responseListener, errorListener);

		this.clickListener = clickListener;
	}

	@Override
	public Map<String, String> getHeaders() {
		// The method and path given here must match the URL that DrawMoneyClickListener passes in.
		return AppUtils.buildAuthParams("POST", "/api/v1/account/payment");
	}

	@Override
    protected Map<String, String> getParams() {
    	//提交的参数
    	Map<String, String> params = new HashMap<String, String>();
    	
    	//金额
    	params.put("money", clickListener.activity.drawAmount+"");
    	params.put("method", "weixinpay");
		return params;
    }
}
