package com.ixnovik.goldenfinger.service;

import android.util.Log;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;

// 下载完成后才能操作下一个下载任务
class HotAppsDownloadCallback extends RequestCallBack {

    final HotAppsService service;

    HotAppsDownloadCallback(HotAppsService service) {
        this.service = service;
    }

    /**
     * A failed item is skipped: the service moves on to the next one, as after a success.
     */
    @Override
    public void onFailure(HttpException error, String msg) {
        new DownloadCompleteThread(this).start();
    }

    @Override
    public void onSuccess(ResponseInfo responseInfo) {
        Log.e("海道", "下载文件的路径" + ((File) responseInfo.result).getAbsolutePath());
        // The move to the next item runs on a separate thread, not on the thread of this callback.
        new DownloadCompleteThread(this).start();
    }

}
