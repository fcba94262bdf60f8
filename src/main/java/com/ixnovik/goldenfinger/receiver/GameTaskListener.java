/*
 * Handles the game-task list response: after calling receiver.clearTables it turns each entry of
 * the Data array into task, task_description and picture rows in receiver.database, then calls
 * receiver.loadTasks. A task row is updated when its TaskId is already in receiver.taskIds and
 * inserted otherwise. The number of returned tasks is kept in the receiver's preferences under
 * SharedPrefs.gameOffset. Unlike the other task listeners, this one gives each task category 1,
 * stores a finish flag per step and sets no task_index or ongoing.
 */
package com.ixnovik.goldenfinger.receiver;

import android.content.ContentValues;
import android.util.Log;

import com.android.volley.Response;
import com.ixnovik.goldenfinger.prefs.SharedPrefs;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class GameTaskListener implements Response.Listener<String> {
    /**
     * Owner supplying the database, preferences, taskIds list and the clearTables and loadTasks
     * calls.
     */
    final WorkReciver receiver;

    GameTaskListener(WorkReciver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void onResponse(String json) {
        Log.e("小明", "WorkReceiver_getGame_json | " + json);
        try {
            // Called before the body is parsed or its status checked, so it runs even for a false
            // status or a body that fails to parse.
            this.receiver.clearTables();
            JSONObject result = new JSONObject(json);
            // A status of true or "true" enables parsing; anything else writes nothing and goes
            // straight to loadTasks.
            if (result.optBoolean("status")) {
                Log.e("小明", "_WorkReceiver_getGameTask | success ");
                JSONArray _tasks = result.optJSONArray("Data");
                if (_tasks == null) {
                    _tasks = new JSONArray();
                }
                Log.e("小明", "_WorkReceiver_getGameTask_task_count = " + _tasks.length());
                // Written before any task is parsed, so a Data array of 7 entries stores 7 even if
                // a later entry throws; a missing Data stores 0.
                this.receiver.preferences.putInt(SharedPrefs.gameOffset, _tasks.length());
                for (int i = 0; i < _tasks.length(); i++) {
                    JSONObject _task = _tasks.getJSONObject(i);
                    // Missing fields fall back to an empty string or 0, so a task without TaskId
                    // is stored under id 0.
                    String _packageName = _task.optString("AppPackageName", "");
                    int _taskId = _task.optInt("TaskId", 0);
                    String _name = _task.optString("TaskName", "");
                    int _type = _task.optInt("TaskType", 0);
                    String _versionName = _task.optString("AppVersionName", "");
                    int _versionCode = _task.optInt("AppVersionCode", 0);
                    String _launcher = _task.optString("AppLaunchActivity", "");
                    String _webUrl = _task.optString("AppUrl", "");
                    String _md5 = _task.optString("AppMd5", "");
                    String _iconUrl = _task.optString("IconUrl", "");
                    String _urls = _task.optString("TaskUrl", "");
                    String _taskStatusExtra = _task.optString("TaskStatusExtra");
                    String _size = _task.optString("AppSize", "");
                    JSONObject _descObject = _task.optJSONObject("TaskDescription");
                    String _desc = _descObject == null ? "" : _descObject.optString("TaskDesc", "");
                    boolean _isShowOnLocker = _task.optBoolean("ShowOnLock", false);
                    int _reward = _task.optInt("TaskAwardTotal", 0);
                    int _link = _task.optInt("LinkHead", 0);
                    // Each TaskAward entry becomes one task_description row for this task id, e.g.
                    // {"Step":2,"Finish":true} gives step 2 and finish 1; a missing or false
                    // Finish gives 0.
                    JSONArray awards = _task.optJSONArray("TaskAward");
                    if (awards != null) {
                        for (int j = 0; j < awards.length(); j++) {
                            JSONObject jsonObject = awards.optJSONObject(j);
                            int _step = jsonObject.optInt("Step", 0);
                            String _stepDes = jsonObject.optString("StepDescrition", "");
                            int _isTaskFinished = 0;
                            if (jsonObject.optBoolean("Finish", false)) {
                                _isTaskFinished = 1;
                            }
                            ContentValues taskDescValues = new ContentValues();
                            taskDescValues.put("id", Integer.valueOf(_taskId));
                            taskDescValues.put("step", Integer.valueOf(_step));
                            taskDescValues.put("step_description", _stepDes);
                            taskDescValues.put("finish", Integer.valueOf(_isTaskFinished));
                            this.receiver.database.insert("task_description", null, taskDescValues);
                        }
                    }
                    // Step and picture rows are inserted before the task row, and whether that row
                    // is later inserted or updated.
                    JSONArray shots = _task.optJSONArray("Snapshot");
                    if (shots != null) {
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
                    ContentValues taskValues = new ContentValues();
                    taskValues.put("id", Integer.valueOf(_taskId));
                    taskValues.put("link_head", Integer.valueOf(_link));
                    taskValues.put("task_name", _name);
                    taskValues.put("task_type", Integer.valueOf(_type));
                    taskValues.put("app_package_name", _packageName);
                    taskValues.put("app_version_code", Integer.valueOf(_versionCode));
                    taskValues.put("app_version_name", _versionName);
                    taskValues.put("app_launch_activity", _launcher);
                    // ShowOnLock true is stored as 1; false or absent as 0.
                    if (_isShowOnLocker) {
                        taskValues.put("show_on_lock", Integer.valueOf(1));
                    } else {
                        taskValues.put("show_on_lock", Integer.valueOf(0));
                    }
                    taskValues.put("app_url", _webUrl);
                    taskValues.put("app_md5", _md5);
                    taskValues.put("icon_url", _iconUrl);
                    taskValues.put("task_url", _urls);
                    taskValues.put("task_status_extra", _taskStatusExtra);
                    taskValues.put("task_description", _desc);
                    // Every task from this response is tagged with category 1.
                    taskValues.put("category", Integer.valueOf(1));
                    taskValues.put("size", _size);
                    taskValues.put("money", Integer.valueOf(_reward));
                    // A task that is already stored gets updated instead of inserted
                    boolean _isRepeated = false;
                    // taskIds is only read here, so if a TaskId not in it appears twice in one
                    // response, both copies are inserted.
                    for (Integer integer : (List<Integer>) this.receiver.taskIds) {
                        if (integer.intValue() == _taskId) {
                            _isRepeated = true;
                        }
                    }
                    if (_isRepeated) {
                        // The id is matched in its string form, e.g. TaskId 42 updates rows where
                        // id is "42".
                        this.receiver.database.update("task", taskValues, "id=?", new String[]{"" + _taskId});
                    } else {
                        this.receiver.database.insert("task", null, taskValues);
                        Log.e("小明", "插入数据库" + taskValues.toString());
                    }
                }
            }
            // Reached after a false status too, but skipped when a JSONException is thrown,
            // including for a Data element that is not an object.
            this.receiver.loadTasks();
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e("小明", "_WorkReceiver_getTask | JSONException");
        }
    }
}
