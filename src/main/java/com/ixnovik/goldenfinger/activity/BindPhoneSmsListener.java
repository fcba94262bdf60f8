/*
 * Handles the reply to a verification-code request in the bind-phone flow. On success it opens
 * VerifyPhoneActivity with the phone number and the activity's confirmed password, then closes the
 * current screen; on failure it only shows a toast.
 */
package com.ixnovik.goldenfinger.activity;

import android.content.Intent;
import android.util.Log;

import com.ixnovik.goldenfinger.UiToaster;

import org.json.JSONException;
import org.json.JSONObject;

class BindPhoneSmsListener implements com.android.volley.Response.Listener {
	final BindPhoneNextClickListener clickListener;
	final String phone;

	BindPhoneSmsListener(BindPhoneNextClickListener clickListener, String phone) {
		this.clickListener=clickListener;
		this.phone=phone;
	}

	@Override
	public void onResponse(Object responseString) {
		parseSmsResponse((String) responseString);
	}

	public void parseSmsResponse(String jsonString) {
		Log.e("海道", "BindPhoneActivity_tv_next_json |" + jsonString);
		try {
			JSONObject jsonObject = new JSONObject(jsonString);
			// A missing "state" counts as false, so such a reply is treated as a failure. JSON
			// that cannot be parsed only prints the stack trace and shows no toast at all.
			if (jsonObject.optBoolean("state", false)) {
				UiToaster.postShortToast("获取验证码成功");
				Intent intent = new Intent(clickListener.activity,
						VerifyPhoneActivity.class);
				intent.putExtra("phone", phone);
				intent.putExtra("passWord", clickListener.activity.confirmedPassword);
				clickListener.activity.startActivity(intent);
				clickListener.activity.finish();
			} else {
				UiToaster.postShortToast("获取验证码失败");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
