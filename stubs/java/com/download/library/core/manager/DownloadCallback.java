package com.download.library.core.manager;

import android.util.Log;

/**
 * Stand-in for the outside task-download library: the listener of AppInfoList. Every callback runs
 * on the main thread and is told the url it is about.
 */
public class DownloadCallback {
	/** done and total are byte counts; total is -1 when the server sends no length. */
	public void onProgress(String url, int done, int total) {
	}

	public void onSuccess(String url, String savePath) {
	}

	public void onFailure(String url, String errMsg) {
		Log.e("AppInfoList", "download failed: " + url + " | " + errMsg);
	}
}
