/*
 * Handles a successful network reply to the bind request by parsing the String body as JSON. A
 * true state flag stores the bound flag and nickname in prefs, opens DrawMoneyActivity and
 * finishes the current activity. A false or missing flag shows a failure toast instead.
 */
package com.ixnovik.goldenfinger.activity;

import android.content.Intent;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import com.ixnovik.goldenfinger.UiToaster;
import com.ixnovik.goldenfinger.prefs.SharedPrefs;

class BindWeChatResponseListener implements com.android.volley.Response.Listener {

    final BindWeChatFinishClick parent;


    BindWeChatResponseListener(BindWeChatFinishClick parent){

        this.parent=parent;
    }

    @Override
    public void onResponse(Object response) {

        // The cast is needed because the listener is raw-typed, and a StringRequest delivers its
        // body as a String.
        parseBindWeChatResponse((String) response);
    }


    /**
     * 解析微信接口返回结果
     * @param json
     */
    public void parseBindWeChatResponse(String json) {
        Log.e("海道", "BindWeChatActivity_tv_finish_listener_json |" + json);
        try {
            JSONObject jsonObject = new JSONObject(json);

            // A missing state field defaults to false, so the reply takes the failure branch.
            boolean state = jsonObject.optBoolean("state", false);

            if (state) {

                UiToaster.postShortToast("微信绑定成功");

                String nickname = jsonObject.optString("nickname", "");
                // state is always true inside this branch, so this stores true.
                parent.activity.prefs.putBoolean(SharedPrefs.binded, state);
                parent.activity.prefs.putString(SharedPrefs.nickName, nickname);
                parent.activity.startActivity(new Intent(parent.activity, DrawMoneyActivity.class));
                parent.activity.finish();
            } else {

                UiToaster.postShortToast("微信绑定失败");
            }

        } catch (JSONException e) {
            // Malformed JSON shows no toast and leaves the activity open. Only the stack trace is
            // printed.
            e.printStackTrace();
        }

    }

}
