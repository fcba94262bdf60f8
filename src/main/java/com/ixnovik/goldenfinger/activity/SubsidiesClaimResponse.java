/*
 * Processes the subsidy claim reply. When the JSON state is true, it marks the subsidy as claimed
 * in preferences, opens SubsidiesDetailActivity1, starts HotAppsService and finishes the subsidies
 * screen. A false state or a body that cannot be parsed shows the same claim-failed toast.
 */
package com.ixnovik.goldenfinger.activity;

import android.content.Intent;
import android.util.Log;

import com.android.volley.Response;
import com.ixnovik.goldenfinger.UiToaster;
import com.ixnovik.goldenfinger.prefs.SharedPrefs;
import com.ixnovik.goldenfinger.service.HotAppsService;

import org.json.JSONException;
import org.json.JSONObject;

class SubsidiesClaimResponse implements Response.Listener {

    final SubsidiesClaimClick client;

    SubsidiesClaimResponse(SubsidiesClaimClick client) {
        this.client = client;
    }

    @Override
    public void onResponse(Object response) {
        handleSubsidyResponse((String) response);
    }

    public void handleSubsidyResponse(String response) {
        Log.e("林风", "SubsidiesActivity_iv_open_json = " + response);
        try {
            JSONObject jsonObject = new JSONObject(response);
            if (jsonObject.optBoolean("state", false)) {
                // The flag is written before any navigation, so it is stored by the time the
                // screen finishes.
                client.activity.prefs.putBoolean(SharedPrefs.getSubsidies, true);
                client.activity.startActivity(new Intent(client.activity, SubsidiesDetailActivity1.class));
                client.activity.startService(new Intent(client.activity, HotAppsService.class));
                client.activity.finish();
            } else {
                UiToaster.postShortToast("领取失败");
            }
        } catch (JSONException e) {
            // Unlike the other response handlers here, a parse error also gets a toast, so every
            // reply gives the user feedback.
            e.printStackTrace();
            UiToaster.postShortToast("领取失败");
        }
    }
}
