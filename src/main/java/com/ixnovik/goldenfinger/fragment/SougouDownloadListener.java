package com.ixnovik.goldenfinger.fragment;

import android.webkit.DownloadListener;

class SougouDownloadListener implements DownloadListener {
    final SougouFragment fragment;
    SougouDownloadListener(SougouFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        if(!fragment.loaded) {
            fragment.loaded = true;
            fragment.downloadFile(url);
        }
    }
}
