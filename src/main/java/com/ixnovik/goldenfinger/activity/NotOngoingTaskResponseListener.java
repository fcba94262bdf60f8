/*
 * Parses the read task list JSON into rows of the task, task_description and picture tables, then
 * moves the loading chain on. Step and picture rows go through database(), the task row through
 * storeTask and the follow-up through next, so a subclass can reuse the parsing with its own
 * storage and continuation. On the loading screen, next posts progress message 5 and requests the
 * ongoing list. onResponse calls next after a stored list, after a false status, and after a
 * JSONException.
 */
package com.ixnovik.goldenfinger.activity;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.ixnovik.goldenfinger.Utils.GoldenFingerDbHelper;

/**
 * Stores the read tasks (type 4). The work receiver's read step parses the same rows; it
 * overrides the hooks below.
 */
public class NotOngoingTaskResponseListener implements Response.Listener<String> {

    /**
     * Only the default hooks read this field, and it is null when the no-argument constructor was
     * used.
     */
    final LoadingActivity activity;

    NotOngoingTaskResponseListener(LoadingActivity activity) {
        this.activity = activity;
    }

    /** For a subclass that overrides every hook. */
    protected NotOngoingTaskResponseListener() {
        this(null);
    }

    /**
     * Step and picture rows are written here while the task row goes through storeTask, so an
     * override of one usually needs the other to point at the same store.
     */
    protected SQLiteDatabase database() {
        return activity.database;
    }

    /**
     * This default inserts into the task table of the activity's database and logs the values; the
     * id is passed on for overrides.
     */
    protected void storeTask(ContentValues taskVal, int id) {
        activity.database.insert("task", null, taskVal);
        Log.e("海道", "插入数据库"+taskVal.toString());
    }

    /** Runs once the list is handled, even when status is false or the list could not be read. */
    protected void next() {
        activity.handler.sendEmptyMessage(5);
        activity.requestOngoingTasks();
    }

    @Override
    public void onResponse(String response) {
        Log.e("海道", "_WorkReceiver_getReadTask json | "+response);
        try {
            JSONObject jsonObject = new JSONObject(response);
            // A missing status reads as false, so nothing is stored and only next runs.
            boolean status = jsonObject.optBoolean("status");
            if(status){
                Log.e("海道", "_WorkReceiver_getReadTask | success ");
                JSONArray taskArray = jsonObject.optJSONArray("Data");
                // A missing Data array counts as an empty list, so the loop is skipped and next
                // still runs.
                if (taskArray == null) {
                    taskArray = new JSONArray();
                }
                for(int i = 0; i<taskArray.length(); i++){
                    // getJSONObject throws if an element is not an object; that ends the whole
                    // list at this element, but next is still called.
                    JSONObject taskObject = taskArray.getJSONObject(i);
                    String appPackageName = taskObject.optString("AppPackageName");
                    int id = taskObject.optInt("TaskId");
                    String taskName = taskObject.optString("TaskName");
                    int taskType = taskObject.optInt("TaskType");
                    String appVersionName = taskObject.optString("AppVersionName");
                    int appVersionCode = taskObject.optInt("AppVersionCode");
                    String appLaunchActivity = taskObject.optString("AppLaunchActivity");
                    String appUrl = taskObject.optString("AppUrl");
                    String appMD5 = taskObject.optString("AppMd5");
                    String iconUrl = taskObject.optString("IconUrl");
                    String taskUrl = taskObject.optString("TaskUrl");
                    JSONObject taskDescriptionObject = taskObject.optJSONObject("TaskDescription");
                    // Without a TaskDescription object the description is stored as an empty
                    // string.
                    String taskDescription = taskDescriptionObject == null ? "" : taskDescriptionObject.optString("TaskDesc", "");
                    String taskStatusExtra = taskObject.optString("TaskStatusExtra");
                    int taskAwardTotal = taskObject.optInt("TaskAwardTotal");
                    // AppSize and Index are required: getString and getInt throw when either is
                    // missing, which abandons this task and every later one, while earlier tasks
                    // stay stored.
                    String appSize = taskObject.getString("AppSize");
                    int index = taskObject.getInt("Index");
                    int linkHead = taskObject.optInt("LinkHead", 0);

                    ContentValues taskVal = new ContentValues();
                    taskVal.put("id", id);
                    taskVal.put("link_head", linkHead);
                    taskVal.put("task_name", taskName);
                    taskVal.put("task_type", taskType);
                    taskVal.put("app_package_name", appPackageName);
                    taskVal.put("app_version_code", appVersionCode);
                    taskVal.put("app_version_name", appVersionName);
                    taskVal.put("size", appSize);
                    taskVal.put("money", taskAwardTotal);
                    taskVal.put("app_launch_activity", appLaunchActivity);
                    taskVal.put("task_description", taskDescription);
                    taskVal.put("app_url", appUrl);
                    taskVal.put("app_md5", appMD5);
                    taskVal.put("icon_url", iconUrl);
                    taskVal.put("task_url", taskUrl);
                    taskVal.put("task_status_extra", taskStatusExtra);
                    taskVal.put("task_index", index);
                    // Read tasks are stored as not ongoing, and no is_download or save path is
                    // set.
                    taskVal.put("ongoing", 0);
                    // ShowOnLock is stored as 1 or 0, and a missing value counts as 0.
                    taskVal.put("show_on_lock", taskObject.optBoolean("ShowOnLock", false) ? 1 : 0);

                    // Called through database() before this id's new step and picture rows are
                    // inserted, so an override works on the same store.
                    GoldenFingerDbHelper.deleteStepsAndPictures(database(), id);
                    //处理任务分阶段描述
                    JSONArray taskAwardArray = taskObject.optJSONArray("TaskAward");
                    // A task without TaskAward gets no step rows.
                    if(taskAwardArray != null){
                        for(int j = 0; j < taskAwardArray.length(); j++){
                            // Each element gives one task_description row with the task id, step
                            // number, award and text; missing values default to 0, 0 and empty.
                            JSONObject taskAwardObject = taskAwardArray.optJSONObject(j);
                            int step = taskAwardObject.optInt("Step", 0);
                            int stepAward = taskAwardObject.optInt("StepAward", 0);
                            String stepDescription = taskAwardObject.optString("StepDescrition", "");
                            ContentValues descriptionVal = new ContentValues();
                            descriptionVal.put("id", id);
                            descriptionVal.put("step", step);
                            descriptionVal.put("step_award", stepAward);
                            descriptionVal.put("step_description", stepDescription);
                            database().insert("task_description", null, descriptionVal);
                        }
                    }

                    //截屏
                    JSONArray snapshotArray = taskObject.optJSONArray("Snapshot");
                    if(snapshotArray != null){
                        for(int k = 0; k<snapshotArray.length(); k++){
                            // Each snapshot becomes one picture row keyed by the task id; a
                            // missing Path stores an empty string and a missing Type stores 0.
                            JSONObject snapshotObject = snapshotArray.optJSONObject(k);
                            String path = snapshotObject.optString("Path", "");
                            int type = snapshotObject.optInt("Type", 0);
                            ContentValues pictureVal = new ContentValues();
                            pictureVal.put("id", id);
                            pictureVal.put("type", type);
                            pictureVal.put("path", path);
                            database().insert("picture", null, pictureVal);
                        }
                    }

                    // The task row is written last, after its steps and pictures, through the
                    // overridable hook.
                    storeTask(taskVal, id);
                }

            }

            // Reached after the whole list, including an empty list or one refused by its status.
            next();
        } catch (JSONException e) {
            e.printStackTrace();
            // A body that fails to parse still moves the chain on, so a bad response does not stop
            // loading; tasks stored before the error remain.
            next();
        }
    }
}
