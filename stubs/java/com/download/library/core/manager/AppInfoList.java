package com.download.library.core.manager;

import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Stand-in for the outside task-download library: one shared downloader. download(url) fetches
 * the url with a plain GET on its own thread into the "goldenfinger" folder of external storage and
 * reports progress, success (with the file path) or failure to the one callback set last.
 */
public class AppInfoList {
	private static AppInfoList instance;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private DownloadCallback callback = new DownloadCallback();

	public static synchronized AppInfoList getInstance() {
		if (instance == null) {
			instance = new AppInfoList();
		}
		return instance;
	}

	public void setCallback(DownloadCallback callback) {
		this.callback = callback;
	}

	private static File getSaveDir() {
		File dir = new File(Environment.getExternalStorageDirectory(), "goldenfinger");
		dir.mkdirs();
		return dir;
	}

	public void download(final String url) {
		final DownloadCallback cb = callback;
		new Thread(new Runnable() {
			@Override
			public void run() {
				String name = url.substring(url.lastIndexOf('/') + 1);
				int q = name.indexOf('?');
				if (q >= 0) {
					name = name.substring(0, q);
				}
				if (name.length() == 0) {
					name = "download_" + url.hashCode();
				}
				File target = new File(getSaveDir(), name);
				try {
					HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
					conn.setConnectTimeout(15000);
					conn.setReadTimeout(30000);
					if (conn.getResponseCode() != 200) {
						throw new java.io.IOException("HTTP " + conn.getResponseCode());
					}
					final int total = conn.getContentLength();
					InputStream in = conn.getInputStream();
					OutputStream out = new FileOutputStream(target);
					byte[] buf = new byte[8192];
					int done = 0;
					int lastPercent = -1;
					int n;
					try {
						while ((n = in.read(buf)) > 0) {
							out.write(buf, 0, n);
							done += n;
							int percent = total > 0 ? (int) (done * 100L / total) : -1;
							if (percent != lastPercent) {
								lastPercent = percent;
								final int d = done;
								handler.post(new Runnable() {
									@Override
									public void run() {
										cb.onProgress(url, d, total);
									}
								});
							}
						}
					} finally {
						out.close();
						in.close();
						conn.disconnect();
					}
					final String path = target.getAbsolutePath();
					handler.post(new Runnable() {
						@Override
						public void run() {
							cb.onSuccess(url, path);
						}
					});
				} catch (final Exception e) {
					target.delete();
					handler.post(new Runnable() {
						@Override
						public void run() {
							cb.onFailure(url, String.valueOf(e.getMessage()));
						}
					});
				}
			}
		}).start();
	}
}
