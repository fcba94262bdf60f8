package com.ixnovik.goldenfinger.Utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.download.library.core.manager.DownloadCallback;
import com.ixnovik.goldenfinger.prefs.SharedPrefs;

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

	/** The app's database with an empty row for task 101. */
	static SQLiteDatabase databaseWithTask() {
		SQLiteDatabase db = new GoldenFingerDbHelper(RuntimeEnvironment.getApplication()).getWritableDatabase();
		ContentValues row = new ContentValues();
		row.put("id", 101);
		db.insert("task", null, row);
		return db;
	}

	String column(SQLiteDatabase db, String column) {
		return AppUtils.readTaskColumn(db, "101", column);
	}

	@Test
	public void taskBeginStoresTheServersCodeAndFinishMarksTheTaskFinished() throws Exception {
		ServerSession.login("13800000001");
		Application app = RuntimeEnvironment.getApplication();
		SQLiteDatabase db = databaseWithTask();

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
		new SharedPrefs().putString(SharedPrefs.accessToken, "stale");
		Application app = RuntimeEnvironment.getApplication();
		SQLiteDatabase db = databaseWithTask();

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

	@Test
	public void internalTaskLoadsItsConfigThenRunsAndFinishes() throws Exception {
		ServerSession.login("13800000002");
		Application app = RuntimeEnvironment.getApplication();
		SQLiteDatabase db = databaseWithTask();
		AppUtils.postTaskBegin(app, "101", recorder());
		ServerSession.await(() -> results.size() == 1);
		String code = column(db, "task_code");
		String dir = Environment.getExternalStorageDirectory() + "/scripts/" + code;
		ContentValues row = new ContentValues();
		row.put("task_user_config_url", "https://content.taskapp.example/files/scripts/" + code + "/config.ini");
		row.put("task_user_prop_url", "https://content.taskapp.example/files/scripts/" + code + "/running_prop.ini");
		row.put("task_user_config_save_path", dir + "/config.ini");
		row.put("task_user_prop_save_path", dir + "/running_prop.ini");
		db.update("task", row, "id=101", null);

		AppUtils.downloadTaskConfig(101, recorder());
		ServerSession.await(() -> results.size() == 2);
		assertEquals("success", results.get(1));
		final List<Integer> messages = new ArrayList<Integer>();
		AppUtils.startTaskThread(101, new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				messages.add(msg.what);
			}
		});
		ServerSession.await(() -> !messages.isEmpty());
		assertEquals(1, (int) messages.get(0));

		AppUtils.finishTask(101, recorder());
		ServerSession.await(() -> results.size() == 3);
		assertEquals("success", results.get(2));
		assertEquals("1", column(db, "is_finish"));
	}

	@Test
	public void accountInfoWritesThePrefsTheScreensRead() throws Exception {
		ServerSession.login("13800000002");
		SharedPrefs prefs = new SharedPrefs();
		AppUtils.requestAccountInfo(recorder(), prefs);
		ServerSession.await(() -> results.size() == 1);
		assertEquals("success", results.get(0));
		assertEquals(1, prefs.getInt(SharedPrefs.internal, 0));
		assertEquals("13800000002", prefs.getString(SharedPrefs.userName, ""));
		assertEquals("女", prefs.getString(SharedPrefs.gender, ""));
		assertEquals(false, prefs.getString(SharedPrefs.uuid, "").isEmpty());
	}
}
