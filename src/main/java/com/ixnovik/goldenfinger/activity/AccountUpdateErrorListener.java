/*
 * Handles a failed account-update request: it posts a short failure toast, logs the Volley error
 * message under the activity tag, and prints the stack trace so the failure is visible in logcat.
 */
package com.ixnovik.goldenfinger.activity;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.ixnovik.goldenfinger.UiToaster;

class AccountUpdateErrorListener implements Response.ErrorListener
{
    final CommitInfoClickListener owner;

    AccountUpdateErrorListener(CommitInfoClickListener owner)
    {
        this.owner = owner;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError)
    {
        UiToaster.postShortToast("更改用户信息失败");
        Log.e("阿木", "_PersonalCenterActivity_setListener_tv_commit_HTTP_ERROR" + volleyError.getMessage());
        volleyError.printStackTrace();
    }
}
