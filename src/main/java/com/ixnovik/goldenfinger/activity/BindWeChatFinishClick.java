/*
 * Handles the click that finishes binding a WeChat account. It reads the code typed into the
 * activity's verifyInput field. When that code is non-empty, it posts the code to the account bind
 * endpoint through the application's shared Volley queue. BindWeChatResponseListener and
 * BindWeChatErrorListener handle the reply, and an analytics click event is recorded.
 */
package com.ixnovik.goldenfinger.activity;

import android.view.View;

import com.android.volley.Request;
import com.ixnovik.goldenfinger.GoldenFingerApplication;
import com.ixnovik.goldenfinger.UiToaster;

class BindWeChatFinishClick implements View.OnClickListener {

    final BindWeChatActivity activity;

    BindWeChatFinishClick(BindWeChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String bindCode = activity.verifyInput.getText().toString().trim();

        // The input is trimmed first, so input made only of spaces counts as empty. It gets the
        // error toast and no request is sent.
        if (bindCode == null || "".equals(bindCode)) {
            UiToaster.postShortToast("验证码不正确");
        } else {
            String url = "https://api.service.example/api/v1/account/bind";
            BindWeChatRequest request = new BindWeChatRequest(BindWeChatFinishClick.this,
                    Request.Method.POST, url, new BindWeChatResponseListener(BindWeChatFinishClick.this),
                    new BindWeChatErrorListener(BindWeChatFinishClick.this), bindCode);
            GoldenFingerApplication.requestQueue.add(request);

            com.telvarex.statly.sdk.Statly.getInstance().recordEvent("[click]-btn_finish_bind",activity.getClass().getName());
        }
    }
}
