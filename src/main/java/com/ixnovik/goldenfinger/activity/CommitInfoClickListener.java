/*
 * Collects the trimmed nick, gender and birthday text from the personal-center screen. Unless all
 * three are empty, it sends an AccountUpdateRequest through the application-wide Volley queue.
 * This listener is the owner that the request and both reply listeners use to reach the activity
 * and its prefs. Placeholder filtering for each field happens in the request, not here.
 */
package com.ixnovik.goldenfinger.activity;

import android.text.TextUtils;
import android.view.View;

import com.android.volley.Request;
import com.ixnovik.goldenfinger.GoldenFingerApplication;
import com.ixnovik.goldenfinger.UiToaster;
import com.telvarex.statly.sdk.Statly;

class CommitInfoClickListener implements View.OnClickListener
{
    final PersonalCenterActivity activity;

    CommitInfoClickListener(PersonalCenterActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        final String nick = activity.nickText.getText().toString().trim();
        final String gender = activity.genderText.getText().toString().trim();
        final String birthday = activity.birthdayText.getText().toString().trim();
        // The empty check blocks only when every field is blank. A mix of blank and filled fields
        // is sent, and the request drops the blanks.
        if (TextUtils.isEmpty(nick) && TextUtils.isEmpty(gender) && TextUtils.isEmpty(birthday))
        {
            UiToaster.postShortToast("信息为空");
        } else
        {
            if ("".equals(nick) && "".equals(birthday) && "".equals(gender))
            {
                UiToaster.postShortToast("信息为空");
            } else
            {

                AccountUpdateRequest accountInfoRequest = new AccountUpdateRequest(this, Request.Method.POST,
                        "https://api.app-host.example/api/v1/account/update",
                        new AccountUpdateResponseListener(this), new AccountUpdateErrorListener(this), nick, gender, birthday);
                // Adding to the queue returns at once. The result arrives later on the response or
                // error listener.
                GoldenFingerApplication.requestQueue.add(accountInfoRequest);
                //Statly.记录一次【确认修改】
                Statly.getInstance().recordEvent("[click]-btn_commit", activity.getClass().getName());
            }
        }
    }
}
