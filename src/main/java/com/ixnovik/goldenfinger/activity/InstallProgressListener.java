/*
 * Passes download library callbacks to InternalDetailsActivity: progress goes straight to its
 * download button, while a completed download and a failure with low space become
 * TaskDownloadHandler messages.
 */
package com.ixnovik.goldenfinger.activity;

import android.os.Environment;

import com.download.library.core.manager.DownloadCallback;

/**
 * Download listener of InternalDetailsActivity. Progress of the task on screen shows on the
 * button; the end of a download goes to TaskDownloadHandler as message 3 (done), and a failure
 * with less than 10 MB of free storage as message 4 (not enough space).
 */
class InstallProgressListener extends DownloadCallback {
    final InternalDetailsActivity internalDetailsActivity;

    InstallProgressListener(InternalDetailsActivity internalDetailsActivity) {
        this.internalDetailsActivity = internalDetailsActivity;
    }

    @Override
    public void onProgress(String url, int progress, int totalSize) {
        // Progress of other urls is ignored, and a totalSize of 0 is skipped so there is no
        // division by zero; the long multiply avoids overflow, so 30000000 of 60000000 gives 50%.
        if (url.equals(internalDetailsActivity.appUrl) && totalSize > 0) {
            internalDetailsActivity.downloadButton.setText(progress * 100L / totalSize + "%");
        }
    }

    @Override
    public void onSuccess(String url, String savePath) {
        new TaskDownloadHandler(this, url, savePath).sendEmptyMessage(3);
    }

    @Override
    public void onFailure(String url, String errMsg) {
        // The space check comes before the url check, so any failed download with under 10 MB
        // usable reports no space, even when it is not the task on screen.
        if (Environment.getExternalStorageDirectory().getUsableSpace() < 10L * 1024 * 1024) {
            new TaskDownloadHandler(this, url, null).sendEmptyMessage(4);
        } else if (url.equals(internalDetailsActivity.appUrl)) {
            internalDetailsActivity.downloadButton.setText("下载失败");
        }
    }
}
