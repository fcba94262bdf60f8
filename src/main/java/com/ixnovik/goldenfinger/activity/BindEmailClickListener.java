/*
 * Reads the trimmed address from the bind-email screen's input and, when it is non-empty, opens
 * the verification screen with it; an empty entry only shows a short toast and the screen stays.
 */
package com.ixnovik.goldenfinger.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.ixnovik.goldenfinger.UiToaster;
import com.telvarex.statly.sdk.Statly;

class BindEmailClickListener implements View.OnClickListener {
    final BindEmailActivity activity;

    BindEmailClickListener(BindEmailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String email = activity.emailInput.getText().toString().trim();
        if (TextUtils.isEmpty(email)) {
            UiToaster.postShortToast("邮箱地址不能为空");
        } else {
            Intent intent = new Intent(activity, VerifyEmailActivity.class);
            // The address travels under the extra key "phone", so the receiving screen has to read
            // that key.
            intent.putExtra("phone", email);
            activity.startActivity(intent);
            Statly.getInstance().recordEvent("[click]-btn_bind_email", activity.getClass().getName());
        }
    }
}
