/*
 * File download callback for MyActivity's app update: it closes the progress dialog, shows a toast
 * with the result, and on success hands the saved file to the system installer.
 */
package com.ixnovik.goldenfinger.activity;

import android.content.Intent;
import android.net.Uri;

import com.ixnovik.goldenfinger.UiToaster;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;

class MyApkDownloadCallback extends RequestCallBack<File>{

    final MyActivity activity;

    MyApkDownloadCallback(MyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        if (activity.downloadDialog != null) {
            activity.downloadDialog.dismiss();
        }
        UiToaster.postShortToast("下载失败");
    }

    @Override
    public void onSuccess(ResponseInfo<File> responseInfo) {
        activity.downloadDialog.dismiss();
        UiToaster.postShortToast("下载成功");
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        // The APK MIME type lets ACTION_VIEW resolve to a package installer, and the file Uri
        // points straight at the downloaded path.
        intent.setDataAndType(Uri.fromFile(responseInfo.result), "application/vnd.android.package-archive");
        activity.startActivityForResult(intent, 0);
    }

}
