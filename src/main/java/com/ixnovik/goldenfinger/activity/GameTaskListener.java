/*
 * Stores the game tasks from a task-list reply in local tables and then moves the loading chain
 * on. On a true status, parseGameTasks clears the tables through the activity and records how many
 * tasks arrived. It then inserts one "task" row per entry, plus that entry's step rows and picture
 * rows, all keyed by TaskId. Whatever the outcome, it then posts message 3 to the activity's
 * handler and calls requestAppTasks, so the game list is always handled before the app-task
 * request starts.
 */
package com.ixnovik.goldenfinger.activity;

import android.content.ContentValues;
import android.util.Log;

import com.ixnovik.goldenfinger.prefs.SharedPrefs;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class GameTaskListener implements com.android.volley.Response.Listener {
	/**
	 * The loading activity whose database, preferences, handler and next request this listener
	 * uses.
	 */
	final LoadingActivity activity;

	GameTaskListener(LoadingActivity activity) {
		this.activity=activity;
	}

	@Override
	public void onResponse(Object responseString) {
		parseGameTasks((String) responseString);
	}

	public void parseGameTasks(String jsonString) {
		Log.e("海道", "WorkReceiver_getGame_json | " + jsonString);

		try {
			JSONObject jsonObject = new JSONObject(jsonString);
			// optBoolean with no default treats a missing status as false, so nothing is cleared
			// or stored.
			if (jsonObject.optBoolean("status")) {
				Log.e("海道", "_WorkReceiver_getGameTask | success ");
				JSONArray taskArray = jsonObject.optJSONArray("Data");
				if (taskArray == null) {
					taskArray = new JSONArray();
				}

				Log.e("海道", "_WorkReceiver_getGameTask_task_count = " + taskArray.length());

				// Clearing runs only on a true status and before any insert; a false status leaves
				// earlier rows in place.
				activity.clearTables();
				// gameOffset holds the number of entries received, for example 4 when Data holds
				// four tasks, and 0 when Data is missing.
				activity.preferences.putInt(SharedPrefs.gameOffset, taskArray.length());

				// getJSONObject throws when an entry is not an object, which jumps to the catch;
				// rows already inserted for earlier entries stay.
				for (int t = 0; t < taskArray.length(); t++) {
					JSONObject task = taskArray.getJSONObject(t);

					String appPackageName = task.optString("AppPackageName", "");
					int taskId = task.optInt("TaskId", 0);
					String taskName = task.optString("TaskName", "");
					int taskType = task.optInt("TaskType", 0);
					String appVersionName = task.optString("AppVersionName", "");
					int appVersionCode = task.optInt("AppVersionCode", 0);
					String appLaunchActivity = task.optString("AppLaunchActivity", "");
					String appUrl = task.optString("AppUrl", "");
					String appMd5 = task.optString("AppMd5", "");
					String iconUrl = task.optString("IconUrl", "");
					String taskUrl = task.optString("TaskUrl", "");
					String taskStatusExtra = task.optString("TaskStatusExtra");
					String appSize = task.optString("AppSize", "");
					JSONObject descriptionObject = task.optJSONObject("TaskDescription");
					String taskDescription = descriptionObject == null ? "" : descriptionObject.optString("TaskDesc", "");
					boolean showOnLock = task.optBoolean("ShowOnLock", false);
					int taskAwardTotal = task.optInt("TaskAwardTotal", 0);
					int linkHead = task.optInt("LinkHead", 0);

					// Each TaskAward entry becomes one task_description row, with Finish stored as
					// 1 or 0. For example, an entry with two awards yields two rows that share the
					// same id.
					JSONArray taskAward = task.optJSONArray("TaskAward");
					if (taskAward != null) {
						for (int i = 0; i < taskAward.length(); i++) {
							JSONObject awardObj = taskAward.optJSONObject(i);
							int step = awardObj.optInt("Step", 0);
							String description = awardObj.optString("StepDescrition", "");
							boolean finish = awardObj.optBoolean("Finish", false);
							int isFinished = finish ? 1 : 0;

							ContentValues descriptionValues = new ContentValues();
							descriptionValues.put("id", taskId);
							descriptionValues.put("step", step);
							descriptionValues.put("step_description", description);
							descriptionValues.put("finish", isFinished);

							activity.database.insert("task_description", null, descriptionValues);
						}
					}

					// Each Snapshot entry becomes one picture row holding its path and type, keyed
					// by the same TaskId.
					JSONArray snapshot = task.optJSONArray("Snapshot");
					if (snapshot != null) {
						for (int i = 0; i < snapshot.length(); i++) {
							JSONObject snapshotObj = snapshot.optJSONObject(i);
							String path = snapshotObj.optString("Path", "");
							int type = snapshotObj.optInt("Type", 0);
							ContentValues snapshotValues = new ContentValues();
							snapshotValues.put("id", taskId);
							snapshotValues.put("type", type);
							snapshotValues.put("path", path);
							activity.database.insert("picture", null, snapshotValues);
						}
					}

					// The task row is written after its steps and pictures, and category is fixed
					// at 1 for every row this listener writes.
					ContentValues gameTasks = new ContentValues();
					gameTasks.put("id", taskId);
					gameTasks.put("link_head", linkHead);
					gameTasks.put("task_name", taskName);
					gameTasks.put("task_type", taskType);
					gameTasks.put("app_package_name", appPackageName);
					gameTasks.put("app_version_code", appVersionCode);
					gameTasks.put("app_version_name", appVersionName);
					gameTasks.put("app_launch_activity", appLaunchActivity);

					if (showOnLock) {
						gameTasks.put("show_on_lock", 1);
					} else {
						gameTasks.put("show_on_lock", 0);
					}

					gameTasks.put("app_url", appUrl);
					gameTasks.put("app_md5", appMd5);
					gameTasks.put("icon_url", iconUrl);
					gameTasks.put("task_url", taskUrl);
					gameTasks.put("task_status_extra", taskStatusExtra);
					gameTasks.put("task_description", taskDescription);
					gameTasks.put("category", 1);
					gameTasks.put("size", appSize);
					gameTasks.put("money", taskAwardTotal);

					activity.database.insert("task", null, gameTasks);

				}
			}
			// Runs whether or not status was true, and after a JSONException too.
			activity.handler.sendEmptyMessage(3);
			// requestAppTasks follows message 3 and starts the next fetch in the loading chain.
			activity.requestAppTasks();
		} catch (JSONException e) {
			e.printStackTrace();
			Log.e("海道", "_WorkReceiver_getTask | JSONException");
			activity.handler.sendEmptyMessage(3);
			activity.requestAppTasks();
		}
	}
}
