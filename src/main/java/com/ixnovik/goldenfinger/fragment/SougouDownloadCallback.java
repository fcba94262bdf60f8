package com.ixnovik.goldenfinger.fragment;

import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.a.d;
import com.lidroid.xutils.http.g;
import com.ixnovik.goldenfinger.UiToaster;

import java.io.File;

class SougouDownloadCallback extends d {
    final SougouFragment fragment;
    SougouDownloadCallback(SougouFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a() {
        super.a();
    }

    @Override
    public void a(long total, long current, boolean isUploading) {
        super.a(total, current, isUploading);
    }

    @Override
    public void a(g listener) {
        Toast.makeText(fragment.g(), "下载成功", Toast.LENGTH_SHORT).show();
        fragment.loaded = false;
        boolean isApk = (((File)listener.a).getAbsolutePath().endsWith(".apk"));
        if(isApk) {
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.addCategory("android.intent.category.DEFAULT");
            intent.setDataAndType(Uri.fromFile((File)listener.a), "application/vnd.android.package-archive");
            fragment.a(intent, 0);
        }
    }

    @Override
    public void a(HttpException error, String msg) {
        UiToaster.postShortToast("下载失败");
        error.printStackTrace();
        fragment.loaded = false;
    }
}
