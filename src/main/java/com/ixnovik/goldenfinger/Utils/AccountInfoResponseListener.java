/*
 * Parses the account reply and, when its state flag is true, overwrites the account fields in the
 * given prefs before reporting success. Every other outcome reports failure.
 */
package com.ixnovik.goldenfinger.Utils;

import android.util.Log;

import com.android.volley.Response;
import com.ixnovik.goldenfinger.prefs.SharedPrefs;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stores the account reply in the prefs: the ids login sends, the mode and counters, and the
 * profile that the personal screens show.
 */
final class AccountInfoResponseListener implements Response.Listener {
	final SharedPrefs prefs;
	final TaskCallback callback;

	AccountInfoResponseListener(SharedPrefs prefs, TaskCallback callback) {
		this.prefs = prefs;
		this.callback = callback;
	}

	@Override
	public void onResponse(Object responseString) {
		// The listener is raw-typed, and a StringRequest delivers the body as a String, so the
		// cast holds.
		String response = (String) responseString;
		Log.e("海道", "_APPUtils_getUserInfo_json | " + response);
		try {
			JSONObject json = new JSONObject(response);
			// A missing or false state counts as a refusal and leaves the prefs untouched.
			if (!json.optBoolean("state", false)) {
				callback.onFailure();
				return;
			}
			// The opt getters never throw. A missing key writes its default (empty string, 0 or
			// false) over the stored value rather than keeping the old one.
			prefs.putString(SharedPrefs.uuid, json.optString("uuid", ""));
			prefs.putString(SharedPrefs.phoneId, json.optString("phone_id", ""));
			prefs.putString(SharedPrefs.userName, json.optString("username", ""));
			prefs.putInt(SharedPrefs.internal, json.optInt("internal", 0));
			prefs.putInt(SharedPrefs.subsidies, json.optInt("subsidies", 0));
			prefs.putBoolean(SharedPrefs.getSubsidies, json.optBoolean("get_subsidies", false));
			prefs.putBoolean(SharedPrefs.binded, json.optBoolean("binded", false));
			prefs.putString(SharedPrefs.nickName, json.optString("nickname", ""));
			prefs.putInt(SharedPrefs.completeTaskNumber, json.optInt("completeTaskNumber", 0));
			prefs.putString(SharedPrefs.avatar, json.optString("avatar", ""));
			prefs.putString(SharedPrefs.nick, json.optString("nick", ""));
			prefs.putString(SharedPrefs.phoneNumber, json.optString("phone_number", ""));
			prefs.putString(SharedPrefs.birthday, json.optString("birthday", ""));
			String gender = json.optString("gender", "");
			// Gender codes become display labels: "M" gives 男, "F" gives 女, and anything else,
			// including a missing key, gives 保密.
			prefs.putString(SharedPrefs.gender, "M".equals(gender) ? "男" : "F".equals(gender) ? "女" : "保密");
			prefs.putInt(SharedPrefs.money, json.optInt("money", 0));
			prefs.putInt(SharedPrefs.paidMoney, json.optInt("paid_money", 0));
			// Success is reported only after every field is written, so the callback can read the
			// prefs at once.
			callback.onSuccess();
		} catch (JSONException e) {
			e.printStackTrace();
			callback.onFailure();
		}
	}
}
