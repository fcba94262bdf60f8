/*
 * Handles a failed update-check request. It prints the stack trace, shows a short retry toast and
 * logs a fixed error tag, and no dialog is opened.
 */
package com.ixnovik.goldenfinger.activity;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.ixnovik.goldenfinger.UiToaster;

class ApkUpdateErrorListener implements Response.ErrorListener
{
    final UpdateCheckClickListener clickListener;

    ApkUpdateErrorListener(UpdateCheckClickListener clickListener)
    {
        this.clickListener = clickListener;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError)
    {
        volleyError.printStackTrace();
        UiToaster.postShortToast("更新失败，请重试");
        Log.e("阿木", "_MyFragment_updateAPK_Http_error");
    }
}
