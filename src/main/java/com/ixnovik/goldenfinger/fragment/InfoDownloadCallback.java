/*
 * Receives the result of a file download started by InformationFragment. Success and failure both
 * clear the fragment's loaded flag, which InfoDownloadListener sets to block a second download
 * while one is running. A downloaded file whose path ends in .apk is handed to the installer
 * through an ACTION_VIEW intent with the package-archive MIME type.
 */
package com.ixnovik.goldenfinger.fragment;

import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.ixnovik.goldenfinger.UiToaster;

import java.io.File;

class InfoDownloadCallback extends RequestCallBack<File> {
    final InformationFragment fragment;
    InfoDownloadCallback(InformationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onLoading(long total, long current, boolean isUploading) {
        super.onLoading(total, current, isUploading);
    }

    @Override
    public void onSuccess(ResponseInfo<File> responseInfo) {
        Toast.makeText(fragment.getActivity(), "下载成功", Toast.LENGTH_SHORT).show();
        // Clearing the flag lets InfoDownloadListener accept the next download request.
        fragment.loaded = false;
        boolean isApk = responseInfo.result.getAbsolutePath().endsWith(".apk");
        if(isApk) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.setDataAndType(Uri.fromFile(responseInfo.result), "application/vnd.android.package-archive");
            // Started for result with request code 0, so the outcome returns to the fragment's
            // onActivityResult.
            fragment.startActivityForResult(intent, 0);
        }
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        UiToaster.postShortToast("下载失败");
        error.printStackTrace();
        // The flag is cleared on failure too, so a failed download does not block later ones.
        fragment.loaded = false;
    }
}
