package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Replacement for xUtils 2's HttpUtils (not served): downloads a URL into a file on a background
 * thread, reporting start, progress (at most once per percent), success or failure on the main
 * thread.
 */
public class HttpUtils {
	private static final Handler mainHandler = new Handler(Looper.getMainLooper());

	public void download(String url, String target, RequestCallBack<File> callBack) {
		download(HttpRequest.HttpMethod.GET, url, target, null, callBack);
	}

	/**
	 * The params argument is never sent and nothing is returned, so a download cannot be cancelled
	 * here; xUtils 2 sends its RequestParams with the request and returns an HttpHandler for the
	 * call.
	 */
	public void download(final HttpRequest.HttpMethod method, final String url, final String target, Object params,
			final RequestCallBack<File> callBack) {
		new Thread("HttpUtils-download") {
			@Override
			public void run() {
				fetch(method, url, target, callBack);
			}
		}.start();
	}

	private void fetch(HttpRequest.HttpMethod method, String url, String target, final RequestCallBack<File> callBack) {
		post(new Runnable() {
			public void run() {
				callBack.onStart();
			}
		});
		final File file = new File(target);
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setRequestMethod(method.name());
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(15000);
			final int code = conn.getResponseCode();
			if (code >= 300) {
				conn.disconnect();
				throw new HttpException(code, "HTTP " + code);
			}
			final long total = conn.getContentLength();
			if (file.getParentFile() != null)
				file.getParentFile().mkdirs();
			InputStream in = conn.getInputStream();
			OutputStream out = new FileOutputStream(file);
			byte[] buf = new byte[8192];
			long current = 0;
			long reported = -1;
			for (int n; (n = in.read(buf)) > 0;) {
				out.write(buf, 0, n);
				current += n;
				long step = total > 0 ? current * 100 / total : current >> 16;
				if (step != reported) {
					reported = step;
					final long now = current;
					post(new Runnable() {
						public void run() {
							callBack.onLoading(total, now, false);
						}
					});
				}
			}
			out.close();
			in.close();
			conn.disconnect();
			post(new Runnable() {
				public void run() {
					callBack.onSuccess(new ResponseInfo<File>(file, code));
				}
			});
		} catch (final Exception e) {
			final HttpException error = e instanceof HttpException ? (HttpException) e : new HttpException(e);
			post(new Runnable() {
				public void run() {
					callBack.onFailure(error, String.valueOf(e.getMessage()));
				}
			});
		}
	}

	private static void post(Runnable r) {
		mainHandler.post(r);
	}
}
