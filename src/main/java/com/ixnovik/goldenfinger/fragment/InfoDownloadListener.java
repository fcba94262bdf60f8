/*
 * WebView download hook for InformationFragment. Only a request that arrives while loaded is false
 * goes through; later ones are dropped until InfoDownloadCallback resets the flag.
 */
package com.ixnovik.goldenfinger.fragment;

import android.webkit.DownloadListener;

class InfoDownloadListener implements DownloadListener {
    final InformationFragment fragment;
    InfoDownloadListener(InformationFragment fragment) {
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
