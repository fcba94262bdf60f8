/*
 * Parses the phone update reply. A non-empty phone_number counts as success: it is saved to prefs,
 * a success toast is shown and the activity is finished. Otherwise err_msg is shown as a toast.
 */
package com.ixnovik.goldenfinger.activity;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import com.ixnovik.goldenfinger.UiToaster;
import com.ixnovik.goldenfinger.prefs.SharedPrefs;

class VerifyPhoneResponseListener implements com.android.volley.Response.Listener{

    final VerifyPhoneClickListener parent;


    VerifyPhoneResponseListener(VerifyPhoneClickListener parent){
        this.parent = parent;
    }


    @Override
    public void onResponse(Object response) {

        // The cast is needed because the listener is raw-typed, and a StringRequest delivers its
        // body as a String.
        parsePhoneBindResponse((String) response);
    }


    /**
     * 解析手机绑定返回信息
     * @param json
     */
    public void parsePhoneBindResponse(String json) {

        Log.e("海道", "_VerifyPhoneActivity_tv_commit | json" + json);

        try {
            JSONObject jsonObject = new JSONObject(json);

            String phone_number = jsonObject.optString("phone_number", "");

            // A missing phone_number counts as failure, because optString falls back to the empty
            // string given here.
            if (!"".equals(phone_number)) {

                UiToaster.postShortToast("绑定手机成功");
                parent.activity.prefs.putString(SharedPrefs.phoneNumber, phone_number);
                parent.activity.finish();
            } else {

                // optString without a default returns an empty string when err_msg is absent, so
                // the toast can be blank.
                UiToaster.postShortToast(jsonObject.optString("err_msg"));
            }
        } catch (JSONException e) {
            // A body that is not JSON shows no toast and leaves the activity open.
            e.printStackTrace();
        }

    }

}
