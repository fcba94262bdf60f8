/*
 * Handles the server's reply to a feedback submission for IdeaActivity.
 */
package com.ixnovik.goldenfinger.activity;

import android.util.Log;

import com.android.volley.Response;
import com.ixnovik.goldenfinger.UiToaster;
import com.telvarex.statly.sdk.Statly;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 反馈结果：成功则提示并关闭页面，否则提示失败
 */
class IdeaResponseListener implements Response.Listener<String> {
    final IdeaActivity activity;

    IdeaResponseListener(IdeaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        Log.e("海道", "_IdeaActivity_commit_json | " + response);
        try {
            // Only a true state counts as success; a false or missing state, or a body that is not
            // JSON, falls through to the failure toast.
            if (new JSONObject(response).optBoolean("state")) {
                UiToaster.postShortToast("提交成功");
                // The commit event is recorded only after a confirmed success, and the return
                // skips the failure toast.
                Statly.getInstance().recordEvent("[click]-btn_commit", activity.getClass().getName());
                activity.finish();
                return;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        UiToaster.postShortToast("提交失败");
    }
}
