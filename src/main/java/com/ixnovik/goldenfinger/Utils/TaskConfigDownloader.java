/*
 * Runs on a worker thread. It reads the task row's two url and save-path pairs, downloads each one
 * with HttpURLConnection, and closes the database. It then posts a single success or failure to
 * the callback through the application's main handler.
 */
package com.ixnovik.goldenfinger.Utils;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.ixnovik.goldenfinger.GoldenFingerApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Fetches a task's user config and prop files (the urls and save paths stored on its row), then
 * reports on the main thread.
 */
final class TaskConfigDownloader implements Runnable {
	final int taskId;
	final TaskCallback callback;

	TaskConfigDownloader(int taskId, TaskCallback callback) {
		this.taskId = taskId;
		this.callback = callback;
	}

	@Override
	public void run() {
		boolean ok;
		GoldenFingerDbHelper helper = new GoldenFingerDbHelper(GoldenFingerApplication.instance);
		SQLiteDatabase db = helper.getWritableDatabase();
		Cursor cursor = db.query("task", new String[] { "task_user_config_url", "task_user_config_save_path",
				"task_user_prop_url", "task_user_prop_save_path" }, "id=?", new String[] { "" + taskId }, null, null, null);
		try {
			// Short-circuits: a missing row fails at once, and a failed config fetch skips the
			// prop fetch.
			ok = cursor.moveToFirst() && fetch(cursor.getString(0), cursor.getString(1))
					&& fetch(cursor.getString(2), cursor.getString(3));
		} finally {
			// The cursor and helper close before the callback is posted, even if a fetch throws.
			cursor.close();
			helper.close();
		}
		// Copied into a final local so the posted Runnable can read it.
		final boolean success = ok;
		GoldenFingerApplication.mainHandler.post(new Runnable() {
			@Override
			public void run() {
				if (success) {
					callback.onSuccess();
				} else {
					callback.onFailure();
				}
			}
		});
	}

	static boolean fetch(String url, String savePath) {
		// An empty url or a null save path fails without opening a connection.
		if (url == null || url.length() == 0 || savePath == null) {
			return false;
		}
		try {
			File target = new File(savePath);
			// Creates missing directories. For a path with no parent, getParentFile returns null,
			// and the resulting exception is caught below as a failure.
			target.getParentFile().mkdirs();
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			// Connecting and reading each time out after 15 seconds, which is caught as a failure.
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(15000);
			// Any status other than 200, redirects included, fails before the target file is
			// opened.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return false;
			}
			InputStream in = conn.getInputStream();
			OutputStream out = new FileOutputStream(target);
			byte[] buf = new byte[4096];
			int n;
			// read returns -1 at the end of the stream, which ends the 4096-byte copy loop.
			while ((n = in.read(buf)) > 0) {
				out.write(buf, 0, n);
			}
			out.close();
			in.close();
			return true;
		} catch (Exception e) {
			Log.e("海道", "_APPUtils_downloadTaskConfig_ERROR " + e);
			return false;
		}
	}
}
