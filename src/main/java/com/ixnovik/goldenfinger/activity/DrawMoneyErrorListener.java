package com.ixnovik.goldenfinger.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class DrawMoneyErrorListener implements Response.ErrorListener{
	final DrawMoneyClickListener clickListener;
	DrawMoneyErrorListener(DrawMoneyClickListener clickListener) {
		
		this.clickListener = clickListener;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		//TODO_Http错误
		error.printStackTrace();
	}
	
}
