package com.ixnovik.goldenfinger.activity;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.ixnovik.goldenfinger.Utils.GoldenFingerDbHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取任务列表结果：保存新一批任务，然后通知首页（消息0）；失败通知重试（消息2）
 */
class TaskListResponseListener implements com.android.volley.Response.Listener {
	final HomeActivity activity;

	TaskListResponseListener(HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(Object response) {
		Log.e("海道", "_HomeActivity_getTask json | " + response);
		SQLiteDatabase database = new GoldenFingerDbHelper(activity).getWritableDatabase();
		try {
			JSONObject result = new JSONObject((String) response);
			JSONArray tasks = result.optJSONArray("Data");
			if (!result.optBoolean("status") || tasks == null) {
				activity.handler.sendEmptyMessage(2);
				return;
			}
			for (int t = 0; t < tasks.length(); t++) {
				JSONObject task = tasks.getJSONObject(t);
				int taskId = task.optInt("TaskId");
				ContentValues values = new ContentValues();
				values.put("id", taskId);
				values.put("link_head", task.optInt("LinkHead", 0));
				values.put("task_name", task.optString("TaskName"));
				values.put("task_type", task.optInt("TaskType"));
				values.put("app_package_name", task.optString("AppPackageName"));
				values.put("app_version_code", task.optInt("AppVersionCode"));
				values.put("app_version_name", task.optString("AppVersionName"));
				values.put("size", task.optString("AppSize"));
				values.put("money", task.optInt("TaskAwardTotal"));
				values.put("app_launch_activity", task.optString("AppLaunchActivity"));
				values.put("task_description", task.optJSONObject("TaskDescription").optString("TaskDesc", ""));
				values.put("app_url", task.optString("AppUrl"));
				values.put("app_md5", task.optString("AppMd5"));
				values.put("icon_url", task.optString("IconUrl"));
				values.put("task_url", task.optString("TaskUrl"));
				values.put("task_status_extra", task.optString("TaskStatusExtra"));
				values.put("task_index", task.optInt("Index"));
				values.put("ongoing", 0);
				database.insert("task", null, values);
				JSONArray awards = task.optJSONArray("TaskAward");
				for (int i = 0; awards != null && i < awards.length(); i++) {
					JSONObject award = awards.optJSONObject(i);
					ContentValues awardValues = new ContentValues();
					awardValues.put("id", taskId);
					awardValues.put("step", award.optInt("Step", 0));
					awardValues.put("step_award", award.optInt("StepAward", 0));
					awardValues.put("step_description", award.optString("StepDescrition", ""));
					database.insert("task_description", null, awardValues);
				}
				JSONArray shots = task.optJSONArray("Snapshot");
				for (int i = 0; shots != null && i < shots.length(); i++) {
					JSONObject shot = shots.optJSONObject(i);
					ContentValues pictureValues = new ContentValues();
					pictureValues.put("id", taskId);
					pictureValues.put("type", shot.optInt("Type", 0));
					pictureValues.put("path", shot.optString("Path", ""));
					database.insert("picture", null, pictureValues);
				}
			}
			activity.handler.sendEmptyMessage(0);
		} catch (JSONException e) {
			e.printStackTrace();
			activity.handler.sendEmptyMessage(2);
		} finally {
			database.close();
		}
	}
}
