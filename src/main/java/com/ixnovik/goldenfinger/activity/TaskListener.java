/*
 * Turns an app task list into local rows and then starts the next loading step. For each listed
 * task whose package is not installed, parseTasks builds a "task" row. It replaces that task's
 * step and picture rows and hands the row to storeTask. Script config columns are added only when
 * the task token resolves inside the scripts folder. The four hooks (preferences,
 * installedPackages, database and storeTask) and next let a subclass run the same parse against
 * its own state. next always runs before parseTasks returns.
 */
package com.ixnovik.goldenfinger.activity;

import android.content.ContentValues;
import android.content.pm.PackageInfo;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.util.Log;

import com.ixnovik.goldenfinger.Utils.GoldenFingerDbHelper;
import com.ixnovik.goldenfinger.prefs.SharedPrefs;

import java.io.File;
import java.io.IOException;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the app task list response and stores only tasks whose app is not already installed.
 * The work receiver's list step parses the same rows; it overrides the hooks below.
 */
public class TaskListener implements com.android.volley.Response.Listener {
	/**
	 * This is null when the protected constructor is used, so any hook that reads it must then be
	 * overridden.
	 */
	final LoadingActivity activity;

	TaskListener(LoadingActivity activity) {
		this.activity=activity;
	}

	/** For a subclass that overrides every hook. */
	protected TaskListener() {
		this(null);
	}

	/**
	 * These accessors supply the preferences, the installed-package list and the database; by
	 * default they read the loading activity's.
	 */
	protected SharedPrefs preferences() {
		return activity.preferences;
	}

	protected List installedPackages() {
		return activity.installedPackages;
	}

	protected SQLiteDatabase database() {
		return activity.database;
	}

	/**
	 * The default ignores taskId; the id is passed so that an override can use it.
	 */
	protected void storeTask(ContentValues taskValues, int taskId) {
		activity.database.insert("task", null, taskValues);
		Log.e("海道", "插入数据库" + taskValues.toString());
	}

	/** Runs once the list is handled, even when status is false or the list could not be read. */
	protected void next() {
		activity.handler.sendEmptyMessage(4);
		activity.requestNotOngoingTasks();
	}

	@Override
	public void onResponse(Object responseString) {
		parseTasks((String) responseString);
	}

	/**
	 * Both paths are made canonical, which resolves ".." and links before they are compared. For
	 * example, the token "a/b" stays inside scripts, while "../other" resolves outside and returns
	 * false.
	 */
	private static boolean isInsideScriptsDir(String taskToken) {
		try {
			File base = new File(Environment.getExternalStorageDirectory(), "scripts").getCanonicalFile();
			File dir = new File(base, taskToken).getCanonicalFile();
			// Checking against the base path plus a separator stops a sibling such as /x/scripts2
			// from passing as a child of /x/scripts.
			return dir.equals(base) || dir.getPath().startsWith(base.getPath() + File.separator);
		} catch (IOException e) {
			// If canonicalizing fails, the task is still stored, only without the script columns.
			return false;
		}
	}

	/** True when the list was taken (status true) and read to its end. */
	public boolean parseTasks(String jsonString) {
		Log.e("海道", "_WorkReceiver_getTask json | " + jsonString);

		try {
			
			JSONObject jsonObject = new JSONObject(jsonString);
			boolean taken = jsonObject.optBoolean("status");
			if (taken) {
				
				Log.e("海道", "__WorkReceiver_getTask | success ");
				JSONArray taskArray = jsonObject.optJSONArray("Data");
				if (taskArray == null) {
					taskArray = new JSONArray();
				}

				// taskOffset gets the full list length, including installed tasks that are
				// skipped. For example, five entries with two of them installed store 5 but insert
				// three rows.
				preferences().putInt(SharedPrefs.taskOffset, taskArray.length());

				for (int t = 0; t < taskArray.length(); t++) {
					JSONObject task = taskArray.getJSONObject(t);
					String appPackageName = task.optString("AppPackageName");
					//若应用已安装，则跳过该任务
					boolean isInstalled = false;
					// The whole installed list is scanned for each task, matching exact package
					// names; every element is read as a PackageInfo.
					for (PackageInfo packageInfo : (List<PackageInfo>) installedPackages()) {
				        if (appPackageName.equals(packageInfo.packageName)) {
				            isInstalled = true;
				        }
				    }
					if (!isInstalled) {
						ContentValues taskValues = new ContentValues();

						int taskId = task.optInt("TaskId");
						String taskName = task.optString("TaskName");
						int taskType = task.optInt("TaskType");
						String appVersionName = task.optString("AppVersionName");
						int appVersionCode = task.optInt("AppVersionCode");
						String appLaunchActivity = task.optString("AppLaunchActivity");
						String appUrl = task.optString("AppUrl");
						String appMd5 = task.optString("AppMd5");
						String iconUrl = task.optString("IconUrl");
						String taskUrl = task.optString("TaskUrl");
						JSONObject descriptionObject = task.optJSONObject("TaskDescription");
						String taskDescription = descriptionObject == null ? "" : descriptionObject.optString("TaskDesc", "");

						String taskStatusExtra = task.optString("TaskStatusExtra");
						int taskAwardTotal = task.optInt("TaskAwardTotal");
						// A missing AppSize or Index throws and ends the parse. Tasks already
						// stored stay, and the chain goes on.
						String appSize = task.getString("AppSize");
						int taskIndex = task.getInt("Index");
						int linkHead = task.optInt("LinkHead", 0);

						String taskUserProp = task.optString("UserProp", "");
						String taskUserConfig = task.optString("UserConfig", "");
						String taskToken = task.optString("TaskToken", "");

						//UserProp和UserConfig都不为空且TaskToken对应的目录位于scripts目录内时，记录其地址和本地保存路径
						if (!taskUserProp.equals("") && !taskUserConfig.equals("") && isInsideScriptsDir(taskToken)) {
							// For a token t1, the files land at scripts/t1/running_prop.ini and
							// scripts/t1/config.ini under external storage.
							String taskUserPropSavePath = Environment.getExternalStorageDirectory() + "/scripts/" + taskToken + "/running_prop.ini";
							String taskUserConfigSavePath = Environment.getExternalStorageDirectory() + "/scripts/" + taskToken + "/config.ini";

							taskValues.put("task_code", taskToken);
							taskValues.put("task_user_config_url", taskUserConfig);
							taskValues.put("task_user_prop_url", taskUserProp);
							taskValues.put("task_user_config_save_path", taskUserConfigSavePath);
							taskValues.put("task_user_prop_save_path", taskUserPropSavePath);
						}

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
						taskValues.put("task_description", taskDescription);
						taskValues.put("app_url", appUrl);
						taskValues.put("app_md5", appMd5);
						taskValues.put("icon_url", iconUrl);
						taskValues.put("task_url", taskUrl);
						taskValues.put("task_status_extra", taskStatusExtra);
						taskValues.put("task_index", taskIndex);
						taskValues.put("ongoing", 0);
						taskValues.put("show_on_lock", task.optBoolean("ShowOnLock", false) ? 1 : 0);

						// Old step rows and picture rows for this id are removed first, so a task
						// listed again keeps only the newest set.
						GoldenFingerDbHelper.deleteStepsAndPictures(database(), taskId);
						JSONArray awardDescription = task.optJSONArray("TaskAward");
						if (awardDescription != null) {
							for (int i = 0; i < awardDescription.length(); i++) {
								JSONObject obj = awardDescription.optJSONObject(i);
								int step = obj.optInt("Step", 0);
								int award = obj.optInt("StepAward", 0);
								String description = obj.optString("StepDescrition", "");
								ContentValues awardValues = new ContentValues();
								awardValues.put("id", taskId);
								awardValues.put("step", step);
								awardValues.put("step_award", award);
								awardValues.put("step_description", description);
								database().insert("task_description", null, awardValues);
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
								database().insert("picture", null, snapshotValues);
							}
						}

						// storeTask runs last, after the task's steps and pictures are already in
						// the database.
						storeTask(taskValues, taskId);
					}
				}

			}
			// next runs before returning on both the success path and the catch path, so the chain
			// continues either way.
			next();
			return taken;
		} catch (JSONException e) {
			e.printStackTrace();
			next();
			// A parse error returns false even when tasks before the failing entry were already
			// stored.
			return false;
		}
	}
}
