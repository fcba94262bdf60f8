/*
 * Stores the share tasks from a task-list reply. Each Data entry becomes one "task" row marked not
 * ongoing. Its TaskAward steps go into task_description and its Snapshot entries into picture, all
 * keyed by TaskId. After that, message 10 is posted to the activity's handler with a 1.5 second
 * delay. Unlike the game listener, it does not clear any table first.
 */
package com.ixnovik.goldenfinger.activity;

import android.content.ContentValues;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.ixnovik.goldenfinger.Utils.GoldenFingerDbHelper;

class ShareTaskListener implements com.android.volley.Response.Listener {
	/**
	 * The loading activity that provides the database and the handler.
	 */
	final LoadingActivity activity;

	ShareTaskListener(LoadingActivity activity) {
		this.activity=activity;
	}

	@Override
	public void onResponse(Object responseString) {
		// A Volley StringRequest delivers its body as a String, so the cast holds for the requests
		// this listener is paired with.
		parseShareTasks((String) responseString);
	}

	/**
	 * Task rows are only appended, so tasks from earlier responses stay; only a task's own old steps
	 * and pictures go first. A JSONException stops the loop, but rows already inserted for earlier
	 * tasks are kept.
	 */
	public void parseShareTasks(String jsonString) {
		Log.e("海道", "_WorkReceiver_getShareTask json | " + jsonString);

		try {
			JSONObject jsonObject = new JSONObject(jsonString);
			// A missing or false status skips every insert, but not the handler message.
			if (jsonObject.optBoolean("status")) {
				Log.e("海道", "_WorkReceiver_getShareTask | success ");
				JSONArray taskArray = jsonObject.optJSONArray("Data");
				if (taskArray == null) {
					taskArray = new JSONArray();
				}
				for (int t = 0; t < taskArray.length(); t++) {
					JSONObject task = taskArray.getJSONObject(t);

					String appPackageName = task.optString("AppPackageName");
					int taskId = task.optInt("TaskId");
					String taskName = task.optString("TaskName");
					int taskType = task.optInt("TaskType");
					String appVersionName = task.optString("AppVersionName");
					int appVersionCode = task.optInt("AppVersionCode");
					String appLaunchActivity = task
							.optString("AppLaunchActivity");
					String appUrl = task.optString("AppUrl");
					String appMd5 = task.optString("AppMd5");
					String iconUrl = task.optString("IconUrl");
					String taskUrl = task.optString("TaskUrl");
					JSONObject descriptionObject = task.optJSONObject("TaskDescription");
					String taskDescription = descriptionObject == null ? "" : descriptionObject.optString("TaskDesc", "");
					String taskStatusExtra = task
							.optString("TaskStatusExtra");
					// These opt calls pass no defaults, so a missing string field is stored as ""
					// and a missing int as 0.
					int taskAwardTotal = task.optInt("TaskAwardTotal");
					// getString and getInt throw when AppSize or Index is absent, which ends the
					// whole parse at this task; loading still goes on.
					String appSize = task.getString("AppSize");
					int taskIndex = task.getInt("Index");
					int linkHead = task.optInt("LinkHead", 0);

					ContentValues taskValues = new ContentValues();
					taskValues.put("id", taskId);
					taskValues.put("link_head", linkHead);
					taskValues.put("task_name", taskName);
					taskValues.put("task_type", taskType);
					taskValues.put("app_package_name", appPackageName);
					taskValues.put("app_version_code", appVersionCode);
					taskValues.put("app_version_name", appVersionName);
					taskValues.put("size", appSize);
					taskValues.put("money", taskAwardTotal);
					taskValues.put("app_launch_activity",
							appLaunchActivity);
					taskValues.put("task_description",
							taskDescription);
					taskValues.put("app_url", appUrl);
					taskValues.put("app_md5", appMd5);
					taskValues.put("icon_url", iconUrl);
					taskValues.put("task_url", taskUrl);
					taskValues.put("task_status_extra", taskStatusExtra);
					taskValues.put("task_index", taskIndex);
					// Every row written here starts with ongoing set to 0, and ShowOnLock is
					// stored as 1 or 0.
					taskValues.put("ongoing", 0);
					taskValues.put("show_on_lock", task.optBoolean("ShowOnLock", false) ? 1 : 0);

					// Deleting before inserting means a TaskId sent again ends up with only the
					// newest steps and pictures. For example, a task first sent with three steps
					// and later with two keeps two step rows.
					GoldenFingerDbHelper.deleteStepsAndPictures(activity.database, taskId);
					JSONArray awardDescription = task.optJSONArray("TaskAward");
					if (awardDescription != null) {
						for (int i = 0; i < awardDescription.length(); i++) {
							JSONObject obj = awardDescription.optJSONObject(i);
							int step = obj.optInt("Step", 0);
							// Share steps also store their StepAward amount, which the game
							// listener does not record.
							int award = obj.optInt("StepAward", 0);
							String description = obj.optString("StepDescrition", "");
							ContentValues awardValues = new ContentValues();
							awardValues.put("id", taskId);
							awardValues.put("step", step);
							awardValues.put("step_award", award);
							awardValues.put("step_description", description);
							activity.database.insert("task_description", null, awardValues);
						}
					}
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

					// The task row is inserted only after its step rows and picture rows have been
					// written.
					activity.database.insert("task", null, taskValues);
					Log.e("海道", "插入数据库" + taskValues.toString());
				}
			}
			// Sent after every task is stored, whatever the status, and after a JSONException too.
			activity.handler.sendEmptyMessageDelayed(10, 1500L);
		} catch (JSONException e) {
			e.printStackTrace();
			// The catch posts the same delayed message 10, so the handler receives it once per
			// response either way.
			activity.handler.sendEmptyMessageDelayed(10, 1500L);
		}
	}
}
