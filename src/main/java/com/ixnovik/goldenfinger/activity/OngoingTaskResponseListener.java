/*
 * Parses the ongoing task list into the task, task_description and picture tables, marking each
 * task ongoing and downloaded, with a save path in the apps folder of external storage. onResponse
 * only casts the body and passes it to parseTaskList, which can also be called directly with a
 * JSON string. parseTaskList records the list length in preferences as the ongoing offset. It
 * finishes by posting message 6 and calling requestRegistTasks, whether the list was stored,
 * refused, or cut short by a JSON error.
 */
package com.ixnovik.goldenfinger.activity;

import android.content.ContentValues;
import android.os.Environment;
import android.util.Log;

import com.android.volley.Response;
import com.ixnovik.goldenfinger.Utils.GoldenFingerDbHelper;
import com.ixnovik.goldenfinger.prefs.SharedPrefs;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stores each task from a task list response, along with its award steps and screenshots, in the
 * local database. Then it moves loading to stage 6 and starts the next request.
 */
class OngoingTaskResponseListener implements Response.Listener {

    /**
     * Supplies the database, preferences, handler and next request that every step of the parse
     * uses.
     */
    final LoadingActivity activity;

    OngoingTaskResponseListener(final LoadingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(final Object response) {
        // The raw listener passes an Object; the cast expects the request to deliver a String
        // body.
        parseTaskList((String) response);
    }

    /**
     * Public, so a caller that holds the JSON text can run the parse without a Volley response.
     */
    public void parseTaskList(final String json) {
        Log.e("海道", "_WorkReceiver_getOnGoingTask json | " + json);
        // Any JSONException abandons the remaining tasks, but not the stage 6 message and the
        // next request.
        try {
            // A body that is not a JSON object throws here and goes straight to the catch, with
            // nothing stored and the offset left unchanged.
            JSONObject responseBody = new JSONObject(json);
            // If status is false or missing, nothing is stored, but loading still advances.
            if (responseBody.optBoolean("status")) {
                Log.e("海道", "_WorkReceiver_getOnGoingTask | success ");
                // A missing Data is an empty list.
                JSONArray taskList = responseBody.optJSONArray("Data");
                if (taskList == null) {
                    taskList = new JSONArray();
                }
                // The stored offset is the number of tasks in this response.
                activity.preferences.putInt(SharedPrefs.ongoingTaskOffset, taskList.length());
                // The offset is written before any row, so with three tasks it stays 3 even if the
                // second task throws and only the first is stored.
                for (int i = 0; i < taskList.length(); i++) {
                    // An element that is not an object throws here and ends the loop, leaving the
                    // earlier tasks stored.
                    JSONObject item = taskList.getJSONObject(i);
                    String packageName = item.optString("AppPackageName");
                    int taskId = item.optInt("TaskId");
                    String taskName = item.optString("TaskName");
                    int taskType = item.optInt("TaskType");
                    String appVersionName = item.optString("AppVersionName");
                    int appVersionCode = item.optInt("AppVersionCode");
                    String appLaunchActivity = item.optString("AppLaunchActivity");
                    String appUrl = item.optString("AppUrl");
                    String appMd5 = item.optString("AppMd5");
                    String iconUrl = item.optString("IconUrl");
                    String taskUrl = item.optString("TaskUrl");
                    // A missing TaskDescription gives an empty description. AppSize and Index are
                    // read with getString and getInt, so a missing one throws JSONException.
                    JSONObject descriptionObject = item.optJSONObject("TaskDescription");
                    String taskDescription = descriptionObject == null ? "" : descriptionObject.optString("TaskDesc", "");
                    // A missing TaskStatusExtra becomes an empty string through optString.
                    String taskStatusExtra = item.optString("TaskStatusExtra");
                    int taskAwardValue = item.optInt("TaskAwardTotal");
                    String appSize = item.getString("AppSize");
                    int taskIndex = item.getInt("Index");
                    int linkHead = item.optInt("LinkHead", 0);
                    ContentValues values = new ContentValues();
                    values.put("id", taskId);
                    values.put("link_head", linkHead);
                    values.put("task_name", taskName);
                    values.put("task_type", taskType);
                    values.put("app_package_name", packageName);
                    values.put("app_version_code", appVersionCode);
                    values.put("app_version_name", appVersionName);
                    values.put("size", appSize);
                    values.put("money", taskAwardValue);
                    values.put("app_launch_activity", appLaunchActivity);
                    values.put("task_description", taskDescription);
                    values.put("app_url", appUrl);
                    values.put("app_md5", appMd5);
                    values.put("icon_url", iconUrl);
                    values.put("task_url", taskUrl);
                    values.put("task_status_extra", taskStatusExtra);
                    values.put("task_index", taskIndex);
                    // Rows from this response are stored as ongoing and already downloaded.
                    values.put("ongoing", 1);
                    values.put("is_download", 1);
                    // A ShowOnLock that is missing or false stores 0.
                    values.put("show_on_lock", item.optBoolean("ShowOnLock", false) ? 1 : 0);

                    // The file name is the last path segment of the URL, so ".../files/game.apk"
                    // becomes "<external storage>/apps/game.apk". With no slash, lastIndexOf
                    // returns -1 and the whole URL is used.
                    values.put("task_app_save_path", Environment.getExternalStorageDirectory() + "/apps/" +
                            appUrl.substring(appUrl.lastIndexOf("/") + 1));

                    // Runs before this task's new steps and pictures, so it cannot clear rows that
                    // this response writes for the same id.
                    GoldenFingerDbHelper.deleteStepsAndPictures(activity.database, taskId);
                    // 记录任务进度描述
                    JSONArray array = item.optJSONArray("TaskAward");
                    if (array != null) {
                        // Each award step becomes its own row keyed by task id.
                        for (int j = 0; j < array.length(); j++) {
                            JSONObject object = array.optJSONObject(j);
                            // A missing Step, StepAward or description defaults to 0, 0 and an
                            // empty string.
                            int step = object.optInt("Step", 0);
                            int stepAward = object.optInt("StepAward", 0);
                            String stepDescription = object.optString("StepDescrition", "");
                            ContentValues taskDescValues = new ContentValues();
                            taskDescValues.put("id", taskId);
                            taskDescValues.put("step", step);
                            taskDescValues.put("step_award", stepAward);
                            taskDescValues.put("step_description", stepDescription);
                            activity.database.insert("task_description", null, taskDescValues);
                        }
                    }
                    // 记录任务截图信息
                    JSONArray pictureArray = item.optJSONArray("Snapshot");
                    // Each snapshot entry becomes one picture row; a missing Path stores an empty
                    // string and a missing Type stores 0.
                    if (pictureArray != null) {
                        for (int j = 0; j < pictureArray.length(); j++) {
                            JSONObject object = pictureArray.optJSONObject(j);
                            String path = object.optString("Path", "");
                            int type = object.optInt("Type", 0);
                            ContentValues pictureValues = new ContentValues();
                            pictureValues.put("id", taskId);
                            pictureValues.put("type", type);
                            pictureValues.put("path", path);
                            activity.database.insert("picture", null, pictureValues);
                        }
                    }
                    // SQLiteDatabase.insert returns -1 instead of throwing when a row cannot be
                    // added, so a rejected task does not stop the loop.
                    activity.database.insert("task", null, values);
                    // The values are logged after the insert whether or not the row was accepted.
                    Log.e("海道", "插入数据库" + values.toString());
                }
            }
            // Stage 6 shows 50% in LoadingProgressHandler.
            activity.handler.sendEmptyMessage(6);
            // Reached after the list is handled, or right away when status was false.
            activity.requestRegistTasks();
        } catch (JSONException e) {
            e.printStackTrace();
            // The catch repeats the same two calls, so a malformed body or a missing required
            // field still moves loading to the Regist request, and tasks stored before the error
            // remain.
            activity.handler.sendEmptyMessage(6);
            activity.requestRegistTasks();
        }
    }

}
