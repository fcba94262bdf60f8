/*
 * Download callback for HomeActivity. On either outcome it closes the activity's progress dialog
 * and posts a toast. On success it also opens the system installer for the downloaded file.
 */
package com.ixnovik.goldenfinger.activity;

import android.content.Intent;
import android.net.Uri;

import com.ixnovik.goldenfinger.UiToaster;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;

class ApkDownloadCallback extends RequestCallBack<File>{

    final HomeActivity activity;

    ApkDownloadCallback(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        // Guarded because the dialog may not exist when the download fails.
        if (activity.progressDialog != null) {
            activity.progressDialog.dismiss();
        }
        UiToaster.postShortToast("下载失败");
    }

    @Override
    public void onSuccess(ResponseInfo<File> responseInfo) {
        activity.progressDialog.dismiss();
        UiToaster.postShortToast("下载成功");
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setDataAndType(Uri.fromFile(responseInfo.result), "application/vnd.android.package-archive");
        // Request code 0 sends the installer's result back to HomeActivity's onActivityResult.
        activity.startActivityForResult(intent, 0);
    }

}
