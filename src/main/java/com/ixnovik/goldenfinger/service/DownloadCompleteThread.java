/*
 * Advances the service's download queue after one download ends, on a new thread, starting the
 * next item only while currentIndex is still within downloadQueue.
 */
package com.ixnovik.goldenfinger.service;

class DownloadCompleteThread extends Thread {

    final HotAppsDownloadCallback callback;

    DownloadCompleteThread(HotAppsDownloadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        super.run();
        callback.service.currentIndex++;
        if (callback.service.currentIndex < callback.service.downloadQueue.size()) {
            callback.service.downloadCurrent();
        }
    }

}
