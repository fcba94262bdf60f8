/*
 * Handles the server reply to a task submission. A reply whose status is true marks the task row
 * finished in the caller's database and then calls onSuccess; any other status calls onFailure.
 * The database belongs to the caller and is not closed here.
 */
package com.ixnovik.goldenfinger.Utils;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

final class PushTaskResponseListener implements Response.Listener {
	final SQLiteDatabase database;
	final String taskId;
	final TaskCallback callback;
	PushTaskResponseListener(SQLiteDatabase database, String taskId, TaskCallback callback) {
		this.database = database;
		this.taskId = taskId;
		this.callback = callback;
	}

	@Override
	public void onResponse(Object response) {
		this.handlePushTaskResponse((String) response);
	}

	public void handlePushTaskResponse(String response) {
		try {
			JSONObject jsonObject = new JSONObject(response);
			Log.e("海道", "_APPUtils_pushTask_JSON = " + response);
			if (jsonObject.optBoolean("status", false)) {
				ContentValues values = new ContentValues();
				values.put("is_finish", 1);
				Log.e("海道", "回传成功");
				database.update("task", values, "id=?", new String[] { taskId });
				callback.onSuccess();
			} else {
				callback.onFailure();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
