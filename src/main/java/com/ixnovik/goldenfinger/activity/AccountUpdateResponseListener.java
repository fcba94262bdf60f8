/*
 * Handles a successful account-update reply. It parses the returned JSON user record, stores
 * avatar, nick, birthday, gender, money and paid money in the activity's prefs, then toasts
 * success and closes the personal-center activity. Missing fields fall back to empty strings or
 * zero, and those defaults overwrite what was stored. A body that is not a JSON object is logged
 * and toasted as a failure, and in that case the activity stays open.
 */
package com.ixnovik.goldenfinger.activity;

import android.util.Log;

import com.android.volley.Response;
import com.ixnovik.goldenfinger.UiToaster;
import com.ixnovik.goldenfinger.prefs.SharedPrefs;

import org.json.JSONException;
import org.json.JSONObject;

class AccountUpdateResponseListener implements Response.Listener<String>
{
    final CommitInfoClickListener owner;

    AccountUpdateResponseListener(CommitInfoClickListener owner)
    {
        this.owner = owner;
    }

    @Override
    public void onResponse(String response)
    {
        handleUserInfoJson(response);
    }

    public void handleUserInfoJson(String response)
    {
        Log.e("阿木", "_PersonalCenterActivity_setListener_tv_commit_json|" + response.toString());
        try
        {
            JSONObject json = new JSONObject(response);
            String avatar = json.optString("avatar", "");
            String nick = json.optString("nick", "");
            int money = json.optInt("money", 0);
            int paid_money = json.optInt("paid_money", 0);
            String birthday = json.optString("birthday", "");
            String genderCode = json.optString("gender", "");
            owner.activity.prefs.putString(SharedPrefs.avatar, avatar);
            owner.activity.prefs.putString(SharedPrefs.nick, nick);
            owner.activity.prefs.putString(SharedPrefs.birthday, birthday);
            // This reverses the request's mapping: M becomes 男 and F becomes 女. Any other or
            // absent code is stored as the private label.
            String gender = "保密";
            if ("M".equals(genderCode))
            {
                gender = "男";
            }
            if ("F".equals(genderCode))
            {
                gender = "女";
            }
            owner.activity.prefs.putString(SharedPrefs.gender, gender);
            owner.activity.prefs.putInt(SharedPrefs.money, money);
            owner.activity.prefs.putInt(SharedPrefs.paidMoney, paid_money);
            UiToaster.postShortToast("更改用户信息成功");
            owner.activity.finish();
        } catch (JSONException e)
        {
            Log.e("阿木", "-Login-Get-user-Info-Json-Error");
            UiToaster.postShortToast("更改用户信息失败");
            e.printStackTrace();
        }
    }
}
