/*
 * Handles the withdraw button. It reloads the balance from preferences. If the requested amount
 * fits both the balance and a cap of 20000, it queues a POST payment request on the app's shared
 * Volley queue; otherwise it shows a short toast. The click is counted with Statly either way.
 */
package com.ixnovik.goldenfinger.activity;

import android.view.View;

import com.android.volley.Request;
import com.ixnovik.goldenfinger.GoldenFingerApplication;
import com.ixnovik.goldenfinger.UiToaster;
import com.ixnovik.goldenfinger.prefs.SharedPrefs;
import com.telvarex.statly.sdk.Statly;

class DrawMoneyClickListener implements View.OnClickListener {
	final DrawMoneyActivity activity;

	DrawMoneyClickListener(DrawMoneyActivity activity) {
		
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		
		//运行之前应判断用户余额是否足够
		activity.money = activity.prefs.getInt(SharedPrefs.money, 0);
		// drawAmount and the stored balance use the same unit, and the balance is shown divided by
		// 100. For example, with a balance of 1500, a drawAmount of 2000 takes the else branch.
		if(activity.drawAmount<=activity.money && activity.drawAmount<=20000){
			//符合提现条件
			PaymentRequest request = new PaymentRequest(this, Request.Method.POST, "https://api.service.example/api/v1/account/payment", new DrawMoneyResponseListener(this), new DrawMoneyErrorListener(this));
    		//用manager来管理请求
			GoldenFingerApplication.requestQueue.add(request);
		}else{//余额不足
			UiToaster.postShortToast("余额不足");
		}
    	//统计提现点击次数
    	Statly.getInstance().recordEvent("[click]-btn_draw_money", activity.getClass().getName());
		
	}


}
