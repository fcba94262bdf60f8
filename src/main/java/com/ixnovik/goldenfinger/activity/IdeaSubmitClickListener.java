/*
 * Submit handler of the feedback screen: it reads both fields, builds an IdeaRequest with
 * IdeaResponseListener and IdeaErrorListener, and adds it to the application's shared Volley
 * queue.
 */
package com.ixnovik.goldenfinger.activity;

import android.text.TextUtils;
import android.view.View;

import com.android.volley.Request;
import com.ixnovik.goldenfinger.GoldenFingerApplication;
import com.ixnovik.goldenfinger.UiToaster;
import com.ixnovik.goldenfinger.Utils.AppUtils;

/**
 * Sends the feedback text and the contact phone; an empty text is refused without a call.
 */
class IdeaSubmitClickListener implements View.OnClickListener {
    final IdeaActivity activity;

    IdeaSubmitClickListener(IdeaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The text is trimmed before the check, so text made only of whitespace is refused too.
        String idea = activity.ideaEdit.getText().toString().trim();
        if (TextUtils.isEmpty(idea)) {
            UiToaster.postShortToast("反馈内容不能为空");
        } else {
            // The phone is only trimmed and never checked, so an empty phone is sent as it is.
            String phone = activity.phoneEdit.getText().toString().trim();
            GoldenFingerApplication.requestQueue.add(new IdeaRequest(Request.Method.POST, AppUtils.ACCOUNT_URL + "/api/v1/feedback",
                    new IdeaResponseListener(activity), new IdeaErrorListener(), phone, idea));
        }
    }
}
