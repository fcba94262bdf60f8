/*
 * Volley listener that turns the Navigation task list JSON into rows of the task, task_description
 * and picture tables through the activity's database, then moves the loading chain on. skip and
 * next are hooks that the other list steps override. onResponse always ends by calling next,
 * whether the list was stored, refused by its status, or cut short by a JSON error.
 */
package com.ixnovik.goldenfinger.activity;

import android.content.ContentValues;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.ixnovik.goldenfinger.Utils.GoldenFingerDbHelper;

/**
 * Stores each task of the Navigation list (with its award steps and snapshots) as not ongoing,
 * then posts progress 8 and asks for the next list. The other list steps of the loading chain
 * (Regist, Web) take the same rows and change only which tasks they skip and what comes next.
 */
class NavigationTaskResponseListener implements com.android.volley.Response.Listener {
	final LoadingActivity activity;

	NavigationTaskResponseListener(LoadingActivity activity) {
		this.activity=activity;
	}

	@Override
	public void onResponse(Object responseString) {
		// The listener type is raw, so the body arrives as an Object and is cast to a String.
		String json = (String) responseString;
		Log.e("海道", "_LoadingActivity_" + getClass().getSimpleName() + " json | " + json);
		try {
			JSONObject result = new JSONObject(json);
			// A false or missing status stores nothing but still reaches next below.
			if (result.optBoolean("status")) {
				JSONArray tasks = result.optJSONArray("Data");
				// A missing Data array is treated as an empty list, so the loop does not run.
				if (tasks == null) {
					tasks = new JSONArray();
				}
				for (int t = 0; t < tasks.length(); t++) {
					JSONObject task = tasks.getJSONObject(t);
					String appPackageName = task.optString("AppPackageName");
					// The base skip keeps every task; an override filters by package name before
					// anything is written for the task.
					if (skip(appPackageName))
						continue;
					int taskId = task.optInt("TaskId");
					ContentValues values = new ContentValues();
					values.put("id", taskId);
					values.put("link_head", task.optInt("LinkHead", 0));
					values.put("task_name", task.optString("TaskName"));
					values.put("task_type", task.optInt("TaskType"));
					values.put("app_package_name", appPackageName);
					values.put("app_version_code", task.optInt("AppVersionCode"));
					values.put("app_version_name", task.optString("AppVersionName"));
					// AppSize and Index are required; a missing one ends the parse, not the chain.
					values.put("size", task.getString("AppSize"));
					values.put("money", task.optInt("TaskAwardTotal"));
					values.put("app_launch_activity", task.optString("AppLaunchActivity"));
					JSONObject descriptionObject = task.optJSONObject("TaskDescription");
					// A missing TaskDescription object gives an empty description.
					values.put("task_description", descriptionObject == null ? "" : descriptionObject.optString("TaskDesc", ""));
					values.put("app_url", task.optString("AppUrl"));
					values.put("app_md5", task.optString("AppMd5"));
					values.put("icon_url", task.optString("IconUrl"));
					values.put("task_url", task.optString("TaskUrl"));
					values.put("task_status_extra", task.optString("TaskStatusExtra"));
					values.put("task_index", task.getInt("Index"));
					// Rows from this list are stored as not ongoing, and is_download and
					// task_app_save_path are not set here.
					values.put("ongoing", 0);
					values.put("show_on_lock", task.optBoolean("ShowOnLock", false) ? 1 : 0);

					// Runs before the step and picture inserts below, so anything it clears for
					// this id cannot include the new rows.
					GoldenFingerDbHelper.deleteStepsAndPictures(activity.database, taskId);
					JSONArray awards = task.optJSONArray("TaskAward");
					// A missing TaskAward array gives no step rows; otherwise each element becomes
					// one row keyed by the task id, with missing values defaulting to 0, 0 and
					// empty.
					for (int i = 0; awards != null && i < awards.length(); i++) {
						JSONObject award = awards.optJSONObject(i);
						ContentValues awardValues = new ContentValues();
						awardValues.put("id", taskId);
						awardValues.put("step", award.optInt("Step", 0));
						awardValues.put("step_award", award.optInt("StepAward", 0));
						awardValues.put("step_description", award.optString("StepDescrition", ""));
						activity.database.insert("task_description", null, awardValues);
					}
					JSONArray shots = task.optJSONArray("Snapshot");
					for (int i = 0; shots != null && i < shots.length(); i++) {
						JSONObject shot = shots.optJSONObject(i);
						ContentValues pictureValues = new ContentValues();
						pictureValues.put("id", taskId);
						pictureValues.put("type", shot.optInt("Type", 0));
						pictureValues.put("path", shot.optString("Path", ""));
						activity.database.insert("picture", null, pictureValues);
					}
					// The task row goes in last, after its steps and pictures; a failed insert
					// returns -1, so the loop continues.
					activity.database.insert("task", null, values);
				}
			}
			// Reached once per response, after the full list, an empty list or a refused status.
			next();
		} catch (JSONException e) {
			e.printStackTrace();
			next();
		}
	}

	/**
	 * Hook for subclasses: returning true drops the task before any of its steps, pictures or row
	 * are written.
	 */
	boolean skip(String appPackageName) {
		return false;
	}

	/**
	 * Posts progress message 8 and starts the Web list request; subclasses replace this to
	 * continue the chain differently.
	 */
	void next() {
		activity.handler.sendEmptyMessage(8);
		activity.requestWebTasks();
	}
}
