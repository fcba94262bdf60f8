package com.ixnovik.goldenfinger.activity;

import android.text.TextUtils;
import android.view.View;

import com.ixnovik.goldenfinger.UiToaster;
import com.telvarex.statly.sdk.Statly;

/**
 * Feedback has no server endpoint: like VerifyEmailSubmitClick, the input is checked here only.
 */
class IdeaSubmitClickListener implements View.OnClickListener {
    final IdeaActivity activity;

    IdeaSubmitClickListener(IdeaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String idea = activity.ideaEdit.getText().toString().trim();
        if (TextUtils.isEmpty(idea)) {
            UiToaster.postShortToast("反馈内容不能为空");
        } else {
            UiToaster.postShortToast("提交成功");
            Statly.getInstance().recordEvent("[click]-btn_commit", activity.getClass().getName());
            activity.finish();
        }
    }
}
