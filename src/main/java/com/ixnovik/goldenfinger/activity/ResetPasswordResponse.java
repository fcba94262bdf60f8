/*
 * Processes the find-password reply. A JSON body whose state is true shows a confirmation toast,
 * opens LoginActivity and finishes the reset screen, which it reaches through the stored submit
 * handler. Any other state shows a failure toast.
 */
package com.ixnovik.goldenfinger.activity;

import android.content.Intent;

import com.android.volley.Response;
import com.ixnovik.goldenfinger.UiToaster;

import org.json.JSONException;
import org.json.JSONObject;

class ResetPasswordResponse implements Response.Listener {

    final ResetPasswordSubmitClick client;

    ResetPasswordResponse(ResetPasswordSubmitClick client) {
        this.client = client;
    }

    @Override
    public void onResponse(Object response) {
        handleResetResponse((String) response);
    }

    public void handleResetResponse(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            if (jsonObject.optBoolean("state", false)) {
                UiToaster.postShortToast("密码已修改");
                client.activity.startActivity(new Intent(client.activity, LoginActivity.class));
                // Finishing after login starts removes the reset screen from the back stack, so
                // Back does not return to it.
                client.activity.finish();
            } else {
                UiToaster.postShortToast("密码找回失败");
            }
        } catch (JSONException e) {
            // A body that is not JSON shows no toast.
            e.printStackTrace();
        }
    }
}
