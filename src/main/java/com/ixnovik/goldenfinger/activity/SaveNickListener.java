/*
 * Returns the trimmed nickname to the screen that opened this one: an empty entry only shows a
 * toast, while a non-empty one is placed under the "nick" extra with RESULT_OK and the screen
 * closes.
 */
package com.ixnovik.goldenfinger.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.ixnovik.goldenfinger.UiToaster;
import com.telvarex.statly.sdk.Statly;

class SaveNickListener implements View.OnClickListener {
    final ChangeNickActivity activity;

    SaveNickListener(ChangeNickActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String nick = activity.nickInput.getText().toString().trim();
        if (TextUtils.isEmpty(nick)) {
            UiToaster.postShortToast("昵称不能为空");
        } else {
            Intent intent = new Intent();
            intent.putExtra("nick", nick);
            // setResult has to come before finish for the caller to receive the nickname.
            activity.setResult(Activity.RESULT_OK, intent);
            Statly.getInstance().recordEvent("[click]-btn_save", activity.getClass().getName());
            activity.finish();
        }
    }
}
