package com.ixnovik.goldenfinger.Utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;

import com.download.library.core.manager.DownloadCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppUtilsTest {
	final List<String> results = new ArrayList<String>();

	TaskCallback recorder() {
		return new TaskCallback() {
			@Override
			public void onSuccess() {
				results.add("success");
			}

			@Override
			public void onFailure() {
				results.add("failure");
			}
		};
	}

	String column(SQLiteDatabase db, String column) {
		return AppUtils.readTaskColumn(db, "101", column);
	}

	@Test
	public void taskBeginStoresTheServersCodeAndFinishMarksTheTaskFinished() throws Exception {
		ServerSession.login("13800000001");
		Application app = RuntimeEnvironment.getApplication();
		SQLiteDatabase db = new GoldenFingerDbHelper(app).getWritableDatabase();
		ContentValues row = new ContentValues();
		row.put("id", 101);
		db.insert("task", null, row);

		AppUtils.postTaskBegin(app, "101", recorder());
		ServerSession.await(() -> results.size() == 1);
		assertEquals("success", results.get(0));
		assertEquals(16, column(db, "task_code").length());
		assertEquals("1", column(db, "is_run"));

		AppUtils.reportTaskFinish(app, "101", recorder());
		ServerSession.await(() -> results.size() == 2);
		assertEquals("success", results.get(1));
		assertEquals("1", column(db, "is_finish"));

		// The server takes a task code once: a second report fails and the callers show it.
		AppUtils.reportTaskFinish(app, "101", recorder());
		ServerSession.await(() -> results.size() == 3);
		assertEquals("failure", results.get(2));
	}

	@Test
	public void taskBeginWithoutLoginFailsAndStoresNoCode() throws Exception {
		ServerSession.login("13800000001");
		new com.ixnovik.goldenfinger.prefs.SharedPrefs().putString("access_token", "stale");
		Application app = RuntimeEnvironment.getApplication();
		SQLiteDatabase db = new GoldenFingerDbHelper(app).getWritableDatabase();
		ContentValues row = new ContentValues();
		row.put("id", 101);
		db.insert("task", null, row);

		AppUtils.postTaskBegin(app, "101", recorder());
		ServerSession.await(() -> results.size() == 1);
		assertEquals("failure", results.get(0));
		assertEquals("", column(db, "task_code"));
	}

	@Test
	public void taskApkDownloadsToAFileWithProgress() throws Exception {
		ServerSession.login("13800000001");
		final List<Integer> progress = new ArrayList<Integer>();
		final String[] saved = new String[1];
		AppUtils.getStoredAppList().setCallback(new DownloadCallback() {
			@Override
			public void onProgress(String url, int done, int total) {
				progress.add(done * 100 / total);
			}

			@Override
			public void onSuccess(String url, String savePath) {
				saved[0] = savePath;
			}
		});
		AppUtils.getStoredAppList().download("https://content.taskapp.example/files/apk/101.apk");
		ServerSession.await(() -> saved[0] != null);
		assertTrue(new File(saved[0]).length() > 0);
		assertEquals(100, (int) progress.get(progress.size() - 1));
	}

	@Test
	public void installApkStartsTheInstallerOnlyForAnExistingFile() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		AppUtils.installApk(app, new File(app.getFilesDir(), "missing.apk").getPath(), recorder());
		assertEquals("success", results.get(0));
		assertNull(shadowOf(app).getNextStartedActivity());

		File apk = new File(app.getFilesDir(), "a.apk");
		new FileOutputStream(apk).close();
		AppUtils.installApk(app, apk.getPath(), recorder());
		Intent intent = shadowOf(app).getNextStartedActivity();
		assertEquals("application/vnd.android.package-archive", intent.getType());
		assertEquals(1, results.size());
	}
}
