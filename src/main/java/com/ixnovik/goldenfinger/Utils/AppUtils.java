/*
 * Gathers the app's network and task helpers. Request methods queue Volley requests on the shared
 * application queue; each carries headers signed by buildAuthParams and a listener class that
 * handles the reply. The task finish and prepare steps read the task row through readTaskColumn.
 * The config and prepare work runs on new threads that report back through a callback or a
 * Handler. The remaining methods are independent checks on packages, the network, URLs and files.
 */
package com.ixnovik.goldenfinger.Utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Handler;
import android.util.Patterns;

import com.android.volley.Request;
import com.download.library.core.manager.AppInfoList;
import com.ixnovik.goldenfinger.GoldenFingerApplication;
import com.ixnovik.goldenfinger.prefs.SharedPrefs;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Static helpers shared by the screens: request signing, the task lifecycle calls, the account
 * refresh, installs, the shared task downloader and the auto-task guard check.
 */
public class AppUtils {
	/**
	 * Host for the task and statistics calls; account info uses ACCOUNT_URL instead.
	 */
	public static final String BASE_URL = "https://content.taskapp.example";
	public static final String ACCOUNT_URL = "https://api.service.example";
	/**
	 * The key hmacSha1Hex uses for every Signature header.
	 */
	static final String API_SECRET = "YOUR_API_SECRET";
	/**
	 * The guard freshness window in milliseconds: 10 × 60 × 1000 = 600000, which is ten minutes.
	 */
	public static final long ACTIVE_PERIOD = 10 * 60 * 1000;

	/** The three auth headers, signed for the given method and request path. */
	public static Map<String, String> buildAuthParams(String method, String path) {
		// Read once, so the Timestamp header and the signed text carry the same value.
		long timestamp = System.currentTimeMillis();
		// With no stored token, the empty string is both sent and signed.
		String accessToken = new SharedPrefs().getString(SharedPrefs.accessToken, "");
		// Example: token T, method GET, path /api/v1/account/info and timestamp 1000 give
		// access_token=T&method=GET&request_uri=/api/v1/account/info&timestamp=1000. The field
		// order is fixed, and the path must match the request URL's path.
		String originText = "access_token=" + accessToken + "&method=" + method + "&request_uri=" + path
				+ "&timestamp=" + timestamp;
		Map<String, String> headers = new HashMap<String, String>();
		headers.put("Timestamp", "" + timestamp);
		headers.put("AccessToken", accessToken);
		headers.put("Signature", hmacSha1Hex(originText, API_SECRET));
		return headers;
	}

	/** Lowercase hex HMAC-SHA1 of data under key. */
	public static String hmacSha1Hex(String data, String key) {
		try {
			// Any failure, such as a missing algorithm, becomes an unchecked
			// IllegalStateException, so callers need no try block.
			Mac mac = Mac.getInstance("HmacSHA1");
			mac.init(new SecretKeySpec(key.getBytes("UTF-8"), "HmacSHA1"));
			byte[] raw = mac.doFinal(data.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : raw) {
				// Masking with 0xff turns a negative byte into 0–255 so it prints as two digits;
				// for example, -1 becomes ff. The 20-byte digest therefore yields 40 hex
				// characters.
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	public static boolean isPackageInstalled(Context context, String packageName) {
		// A null or empty name returns false without querying the package manager.
		if (packageName == null || packageName.length() == 0) {
			return false;
		}
		try {
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	public static boolean isNetworkConnected(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		// When there is no active network the call gives null, which is read as not connected.
		return info != null && info.isConnected();
	}

	/** Starts the installer for the file; a missing file is reported through onSuccess. */
	public static void installApk(Context context, String path, TaskCallback callback) {
		if (path == null || !new File(path).exists()) {
			callback.onSuccess();
			return;
		}
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(new File(path)), "application/vnd.android.package-archive");
		// NEW_TASK lets a Context that is not an Activity start the installer.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	public static void postTaskBegin(Context context, String taskId, TaskCallback callback) {
		// The task id goes both to the request and, with the context, to the reply listener.
		GoldenFingerApplication.requestQueue.add(new TaskBeginRequest(Request.Method.POST, BASE_URL + "/v1/task/task_begin",
				new TaskCodeResponseListener(context, taskId, callback), new TaskCodeErrorListener(), taskId));
	}

	/** Sends the stored task code; the database stays open for the reply listener. */
	public static void reportTaskFinish(Context context, String taskId, TaskCallback callback) {
		SQLiteDatabase db = new GoldenFingerDbHelper(context).getWritableDatabase();
		// No matching row, or a null column, sends an empty code.
		String code = readTaskColumn(db, taskId, "task_code");
		GoldenFingerApplication.requestQueue.add(new TaskFinishRequest(Request.Method.POST, BASE_URL + "/v1/task/task_finish",
				new PushTaskResponseListener(db, taskId, callback), new PushTaskErrorListener(), code));
	}

	/** The internal-mode finish: the row's task token goes to task_finish2 with the test flag. */
	public static void finishTask(int taskId, TaskCallback callback) {
		SQLiteDatabase db = new GoldenFingerDbHelper(GoldenFingerApplication.instance).getWritableDatabase();
		// The int id is turned into a string for the id=? selection argument and for the listener.
		String token = readTaskColumn(db, "" + taskId, "task_code");
		GoldenFingerApplication.requestQueue.add(new TaskFinish2Request(Request.Method.POST, BASE_URL + "/v1/task/task_finish2",
				new PushTaskResponseListener(db, "" + taskId, callback), new PushTaskErrorListener(), token));
	}

	/** Fetches the row's user config and prop files to their save paths, then calls back on the main thread. */
	public static void downloadTaskConfig(int taskId, TaskCallback callback) {
		// Runs off the caller's thread because the download blocks on network I/O.
		new Thread(new TaskConfigDownloader(taskId, callback)).start();
	}

	/** Checks the task's files in the background, then sends 1 (ready to launch) or 0 (config missing). */
	public static void startTaskThread(int taskId, Handler handler) {
		new Thread(new TaskPrepareRunnable(taskId, handler)).start();
	}

	public static void requestAccountInfo(TaskCallback callback, SharedPrefs prefs) {
		// The reply listener writes into the prefs passed here. Both listeners report to the same
		// callback.
		GoldenFingerApplication.requestQueue.add(new AccountInfoRequest(Request.Method.GET, ACCOUNT_URL + "/api/v1/account/info",
				new AccountInfoResponseListener(prefs, callback), new AccountInfoErrorListener(callback)));
	}

	/** Records a click on a first-page banner, navigation item or task ad; the reply is not read. */
	public static void reportFirstPageStatistics(String id, String type, String index) {
		// Failures are only logged by StatisticsErrorListener.
		GoldenFingerApplication.requestQueue.add(new StatisticsRequest(Request.Method.POST, BASE_URL + "/v1/statistics/click",
				null, new StatisticsErrorListener(), id, type, index));
	}

	public static boolean isUrl(String text) {
		// Surrounding whitespace is ignored, and null is never a URL.
		return text != null && Patterns.WEB_URL.matcher(text.trim()).matches();
	}

	public static String ensureExternalDir(String path) {
		// The mkdirs result is ignored: the path comes back whether or not the directories now
		// exist.
		new File(path).mkdirs();
		return path;
	}

	public static AppInfoList getStoredAppList() {
		return AppInfoList.getInstance();
	}

	static String readTaskColumn(SQLiteDatabase db, String taskId, String column) {
		// Rows are selected by the id column. When several rows share an id, only the first one
		// returned is read.
		Cursor cursor = db.query("task", new String[] { column }, "id=?", new String[] { taskId }, null, null, null);
		String value = cursor.moveToFirst() ? cursor.getString(0) : null;
		cursor.close();
		// No row and a null value both give an empty string, so callers never receive null.
		return value == null ? "" : value;
	}

	/**
	 * The guard file is touched by the running auto-task service; a guard younger than the
	 * ten-minute check period means the task is active.
	 */
	public static boolean isTaskActive(String guardPath) {
		File guard = new File(guardPath);
		// Example: a guard modified 540000 ms ago is under 600000 and counts as active. One
		// modified 660000 ms ago, or a missing guard, does not.
		return guard.exists() && System.currentTimeMillis() - guard.lastModified() < ACTIVE_PERIOD;
	}
}
