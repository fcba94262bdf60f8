/*
 * Handles the server reply that hands out a task code. On a true status it stores the code in the
 * task's row, marks the task as running and downloaded, closes the database connection it opened,
 * then calls onSuccess. Otherwise it shows the server's error message and calls onFailure. A reply
 * that is not valid JSON only prints a stack trace, and no callback runs.
 */
package com.ixnovik.goldenfinger.Utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.android.volley.Response;
import com.ixnovik.goldenfinger.UiToaster;

import org.json.JSONException;
import org.json.JSONObject;

final class TaskCodeResponseListener implements Response.Listener {
	final Context context;
	final String taskId;
	final TaskCallback callback;
	TaskCodeResponseListener(Context context, String id, TaskCallback callback) {
		this.context = context;
		this.taskId = id;
		this.callback = callback;
	}

	@Override
	public void onResponse(Object response) {
		this.handleTaskCodeResponse((String) response);
	}

	public void handleTaskCodeResponse(String response) {
		Log.e("海道", "_TaskAdapter_getTaskCode_json | " + response);
		try {
			JSONObject jsonObject = new JSONObject(response);
			boolean isSuccess = jsonObject.optBoolean("status", false);
			if (isSuccess) {
				// A reply without Data stores an empty task code rather than failing.
				String taskCode = jsonObject.optString("Data", "");
				GoldenFingerDbHelper dbHelper = new GoldenFingerDbHelper(context);
				SQLiteDatabase db = dbHelper.getWritableDatabase();
				ContentValues values = new ContentValues();
				values.put("is_run", 1);
				values.put("task_code", taskCode);
				values.put("is_download", 1);
				db.update("task", values, "id=?", new String[] { taskId });
				if (db != null) {
					db.close();
				}
				if (dbHelper != null) {
					dbHelper.close();
				}
				callback.onSuccess();
			} else {
				// optString gives an empty string when err_msg is absent, so the toast can be
				// blank.
				UiToaster.postLongToast(jsonObject.optString("err_msg"));
				callback.onFailure();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
