/*
 * Reads each entry of the Data array with defaults for absent fields, calls
 * GoldenFingerDbHelper.deleteStepsAndPictures for its id, then writes its step rows, its picture
 * rows and finally its task row through receiver.database. Whether the task row is updated or
 * inserted depends on receiver.taskIds, which is only read here. Each task is stored with
 * task_index from Index, ongoing 0 and a show_on_lock flag.
 */
package com.ixnovik.goldenfinger.receiver;

import android.content.ContentValues;
import android.util.Log;

import com.android.volley.Response;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.ixnovik.goldenfinger.Utils.GoldenFingerDbHelper;

/**
 * Parses a task list response into the task, task_description and picture tables, then moves on to
 * requestShareTasks.
 */
class WebTaskListener implements Response.Listener<String> {
    /**
     * Owner supplying the database, taskIds and the requestShareTasks call.
     */
    final WorkReciver receiver;

    WebTaskListener(WorkReciver receiver) {
        this.receiver = receiver;
    }

    /**
     * Called by Volley with the raw body; a body that is not a JSON object, or a Data element that
     * is not an object, throws a JSONException, which is only printed.
     */
    @Override
    public void onResponse(String json) {
        Log.e("小明", "_WorkReceiver_getWebTask json | " + json);
        try {
            JSONObject result = new JSONObject(json);
            // A missing or false status skips all parsing but still reaches requestShareTasks
            // below.
            if (result.optBoolean("status")) {
                Log.e("小明", "_WorkReceiver_getWebTask | success ");
                // A missing or non-array Data is treated as an empty list, so nothing is written.
                JSONArray _tasks = result.optJSONArray("Data");
                if (_tasks == null) {
                    _tasks = new JSONArray();
                }
                for (int i = 0; i < _tasks.length(); i++) {
                    JSONObject _task = _tasks.getJSONObject(i);
                    String _packageName = _task.optString("AppPackageName");
                    // optString and optInt with no default give an empty string or 0 for absent
                    // keys; a task without TaskId is stored under id 0.
                    int _taskId = _task.optInt("TaskId");
                    String _name = _task.optString("TaskName");
                    int _type = _task.optInt("TaskType");
                    String _versionName = _task.optString("AppVersionName");
                    int _versionCode = _task.optInt("AppVersionCode");
                    String _launcher = _task.optString("AppLaunchActivity");
                    String _webUrl = _task.optString("AppUrl");
                    String _md5 = _task.optString("AppMd5");
                    String _iconUrl = _task.optString("IconUrl");
                    String _urls = _task.optString("TaskUrl");
                    JSONObject _descObject = _task.optJSONObject("TaskDescription");
                    // TaskDesc is read from the nested TaskDescription object; without that object
                    // the description is empty.
                    String _desc = _descObject == null ? "" : _descObject.optString("TaskDesc", "");
                    String _taskStatusExtra = _task.optString("TaskStatusExtra");
                    int _reward = _task.optInt("TaskAwardTotal");
                    // getString and getInt throw when AppSize or Index is missing. That ends the
                    // whole response, keeps rows already written for earlier tasks and skips
                    // requestShareTasks.
                    String _size = _task.getString("AppSize");
                    int _index = _task.getInt("Index");
                    // LinkHead defaults to 0 when absent and is stored as link_head.
                    int linkHead = _task.optInt("LinkHead", 0);
                    ContentValues taskValues = new ContentValues();
                    taskValues.put("id", Integer.valueOf(_taskId));
                    taskValues.put("link_head", Integer.valueOf(linkHead));
                    taskValues.put("task_name", _name);
                    taskValues.put("task_type", Integer.valueOf(_type));
                    taskValues.put("app_package_name", _packageName);
                    taskValues.put("app_version_code", Integer.valueOf(_versionCode));
                    taskValues.put("app_version_name", _versionName);
                    taskValues.put("size", _size);
                    taskValues.put("money", Integer.valueOf(_reward));
                    taskValues.put("app_launch_activity", _launcher);
                    taskValues.put("task_description", _desc);
                    taskValues.put("app_url", _webUrl);
                    taskValues.put("app_md5", _md5);
                    taskValues.put("icon_url", _iconUrl);
                    taskValues.put("task_url", _urls);
                    taskValues.put("task_status_extra", _taskStatusExtra);
                    // Index becomes task_index, and every task from this list is stored with
                    // ongoing 0.
                    taskValues.put("task_index", Integer.valueOf(_index));
                    taskValues.put("ongoing", Integer.valueOf(0));
                    // ShowOnLock true is stored as 1; false or absent as 0.
                    taskValues.put("show_on_lock", Integer.valueOf(_task.optBoolean("ShowOnLock", false) ? 1 : 0));
                    // Called before the inserts below for the same id, so whatever it removes
                    // cannot include rows written in this pass.
                    GoldenFingerDbHelper.deleteStepsAndPictures(this.receiver.database, _taskId);
                    JSONArray awards = _task.optJSONArray("TaskAward");
                    if (awards != null) {
                        // One task_description row per TaskAward entry, e.g.
                        // {"Step":3,"StepAward":20,"StepDescrition":"x"} gives step 3, step_award
                        // 20 and step_description x for this task id; no finish value is written.
                        for (int j = 0; j < awards.length(); j++) {
                            JSONObject jsonObject = awards.optJSONObject(j);
                            int _step = jsonObject.optInt("Step", 0);
                            int _stepAward = jsonObject.optInt("StepAward", 0);
                            String _stepDes = jsonObject.optString("StepDescrition", "");
                            ContentValues taskDescValues = new ContentValues();
                            taskDescValues.put("id", Integer.valueOf(_taskId));
                            taskDescValues.put("step", Integer.valueOf(_step));
                            taskDescValues.put("step_award", Integer.valueOf(_stepAward));
                            taskDescValues.put("step_description", _stepDes);
                            this.receiver.database.insert("task_description", null, taskDescValues);
                        }
                    }
                    JSONArray shots = _task.optJSONArray("Snapshot");
                    if (shots != null) {
                        // One picture row per Snapshot entry, holding its Type and Path; a missing
                        // Type gives 0 and a missing Path an empty string.
                        for (int j = 0; j < shots.length(); j++) {
                            JSONObject shot = shots.optJSONObject(j);
                            String _path = shot.optString("Path", "");
                            int _shotType = shot.optInt("Type", 0);
                            ContentValues pictureValues = new ContentValues();
                            pictureValues.put("id", Integer.valueOf(_taskId));
                            pictureValues.put("type", Integer.valueOf(_shotType));
                            pictureValues.put("path", _path);
                            this.receiver.database.insert("picture", null, pictureValues);
                        }
                    }
                    // A task that is already stored gets updated instead of inserted
                    boolean _isRepeated = false;
                    // taskIds is scanned in full and only read, so a new TaskId that appears twice
                    // in one response is inserted twice.
                    for (Integer integer : (List<Integer>) this.receiver.taskIds) {
                        if (integer.intValue() == _taskId) {
                            _isRepeated = true;
                        }
                    }
                    if (_isRepeated) {
                        // Matches the id in string form, e.g. TaskId 42 updates rows where id is
                        // "42"; every column in taskValues, id included, is overwritten.
                        this.receiver.database.update("task", taskValues, "id=?", new String[]{"" + _taskId});
                    } else {
                        this.receiver.database.insert("task", null, taskValues);
                        Log.e("小明", "插入数据库" + taskValues.toString());
                    }
                }
            }
            // Not reached when the request itself fails; Volley then calls the error listener
            // instead of this method.
            this.receiver.requestShareTasks();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
