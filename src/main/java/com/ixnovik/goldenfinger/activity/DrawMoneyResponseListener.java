/*
 * Parses the JSON reply from the payment endpoint. When state is true, it stores the returned
 * money and paid_money in preferences and refreshes the balance text. Any other reply shows a
 * failure toast, and JSON that can't be parsed is only printed.
 */
package com.ixnovik.goldenfinger.activity;

import android.util.Log;

import com.android.volley.Response;
import com.ixnovik.goldenfinger.UiToaster;
import com.ixnovik.goldenfinger.prefs.SharedPrefs;

import org.json.JSONException;
import org.json.JSONObject;

class DrawMoneyResponseListener implements Response.Listener {
	final DrawMoneyClickListener clickListener;
	DrawMoneyResponseListener(DrawMoneyClickListener clickListener) {
		
		this.clickListener = clickListener;
	}

	@Override
    public void onResponse(Object response) {
    	// The cast relies on PaymentRequest being a StringRequest, which delivers the body as a
    	// String.
    	handleCommitResponse((String)response);
    }

    public void handleCommitResponse(String json){
		Log.e("DevTag", "DrawMoneyActivity_commit | json = "+json);
		try {
			JSONObject jsonObject = new JSONObject(json);
			if(jsonObject.optBoolean("state", false)){
				//提现成功
				UiToaster.postShortToast("提现成功");
				// optInt yields 0 for a missing key, so a success reply without money stores and
				// shows a zero balance.
				int money = jsonObject.optInt("money");
				int paid_money = jsonObject.optInt("paid_money");
				clickListener.activity.prefs.putInt(SharedPrefs.money, money);
				clickListener.activity.prefs.putInt(SharedPrefs.paidMoney, paid_money);
				//更新用户余额
				clickListener.activity.moneyView.setText(clickListener.activity.moneyFormat.format((money*1.0)/100)+"元");
			}else{
				//提现失败
				UiToaster.postShortToast("提现失败");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
