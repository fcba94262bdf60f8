/*
 * Checks the trimmed email verification code on the device only. An empty code, or a code that is
 * not exactly six characters long, gets an error toast. A six-character code gets a success toast,
 * and nothing is sent.
 */
package com.ixnovik.goldenfinger.activity;

import android.text.TextUtils;
import android.view.View;

import com.ixnovik.goldenfinger.UiToaster;

class VerifyEmailSubmitClick implements View.OnClickListener {

    private final VerifyEmailActivity activity;

    VerifyEmailSubmitClick(VerifyEmailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String verify = activity.verifyInput.getText().toString().trim();
        if (TextUtils.isEmpty(verify)) {
            UiToaster.postShortToast("验证码不能为空");
        } else {
            // Only the length is checked: "ab12cd" passes and "12345" fails. Spaces at either end
            // are removed earlier, so they do not count.
            if (verify.length() != 6) {
                UiToaster.postShortToast("验证码位数错误");
            } else {
                UiToaster.postShortToast("提交成功");
            }
        }
    }
}
