/*
 * Volley error callback for the payment request. It prints the stack trace and shows a short
 * failure toast, and leaves the stored balance and the displayed amount unchanged.
 */
package com.ixnovik.goldenfinger.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.ixnovik.goldenfinger.UiToaster;

class DrawMoneyErrorListener implements Response.ErrorListener{
	final DrawMoneyClickListener clickListener;
	DrawMoneyErrorListener(DrawMoneyClickListener clickListener) {
		
		this.clickListener = clickListener;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		error.printStackTrace();
		UiToaster.postShortToast("提现失败");
	}
	
}
