/*
 * Starts a version check when the update button is pressed. It requires mounted external storage,
 * builds a GET url from the package name and the installed version name, and adds the request to
 * the shared Volley queue. ApkUpdateListener and ApkUpdateErrorListener handle the reply, and both
 * receive this listener as their parent. The click is also recorded as an event.
 */
package com.ixnovik.goldenfinger.activity;

import android.os.Environment;
import android.util.Log;
import android.view.View;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.ixnovik.goldenfinger.GoldenFingerApplication;
import com.ixnovik.goldenfinger.UiToaster;
import com.ixnovik.goldenfinger.Utils.AppInfoUtils;
import com.telvarex.statly.sdk.Statly;

class UpdateCheckClickListener implements View.OnClickListener{

    final MyActivity activity;

    UpdateCheckClickListener(MyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Without mounted external storage, the user gets a toast and no request is sent.
        if (!Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
        	UiToaster.postShortToast("请插入SD卡");
            return;
        }
        String versionName = AppInfoUtils.getVersionName(activity);
        String url = "https://api.taskapp.example/api/v1/apk/check_version?package=" + AppInfoUtils.getPackageName(activity) + "&ver=" + versionName + "&uuid=" + 1;
        Log.e("海道", "_MyFragment_updateAPK_Http_url |" + url);
        StringRequest updateRequest = new StringRequest(Request.Method.GET, url, new ApkUpdateListener(this), new ApkUpdateErrorListener(this));
        GoldenFingerApplication.requestQueue.add(updateRequest);
        Statly.getInstance().recordEvent("[click]-btn_check_update", activity.getClass().getName());
    }
}
