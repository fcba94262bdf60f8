/*
 * Turns the ongoing-task list returned by OngoingTaskRequest into database rows: one task row per
 * entry, its award steps in task_description and its snapshots in picture. It reads and writes
 * through the owning WorkReciver's database, preferences and taskIds, so loadTaskIds must have run
 * first. Once a response is parsed, whether or not it succeeded, it moves the request chain on by
 * calling requestRegistTasks; a JSON error ends the chain instead.
 */
package com.ixnovik.goldenfinger.receiver;

import android.content.ContentValues;
import android.util.Log;

import com.android.volley.Response;
import com.ixnovik.goldenfinger.Utils.GoldenFingerDbHelper;
import com.ixnovik.goldenfinger.prefs.SharedPrefs;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stores ongoing tasks with ongoing=1 and is_download=1, then continues the chain with
 * requestRegistTasks.
 */
class OngoingResponseListener implements Response.Listener {
    final WorkReciver owner;
    OngoingResponseListener(WorkReciver owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(Object response) {
        // StringRequest hands its listener the response body as a String, so the cast holds.
        parseOngoingTasks((String)response);
    }

    public void parseOngoingTasks(String response){
        Log.e("海道", "_WorkReceiver_getOnGoingTask json | " + response);
        try {
            JSONObject json = new JSONObject(response);
            // A missing or non-boolean status reads as false; then nothing is stored, but the
            // chain still continues below.
            boolean status = json.optBoolean("status");
            if (status) {
                Log.e("海道", "_WorkReceiver_getOnGoingTask | success ");
                JSONArray array = json.optJSONArray("Data");
                if (array == null) {
                    array = new JSONArray();
                }
                //插入数据库
                owner.preferences.putInt(SharedPrefs.ongoingTaskOffset, array.length());
                for (int j = 0; j < array.length(); j++) {
                    JSONObject obj = array.getJSONObject(j);

                    String app_package_name = obj.optString("AppPackageName");
                    int id = obj.optInt("TaskId");
                    String task_name = obj.optString("TaskName");
                    int task_type = obj.optInt("TaskType");
                    String app_version_name = obj.optString("AppVersionName");
                    int app_version_code = obj.optInt("AppVersionCode");
                    String app_launche_activity = obj.optString("AppLaunchActivity");
                    String app_url = obj.optString("AppUrl");
                    String app_md5 = obj.optString("AppMd5");
                    String icon_url = obj.optString("IconUrl");
                    String task_url = obj.optString("TaskUrl");
                    JSONObject desc = obj.optJSONObject("TaskDescription");
                    // A missing or non-object TaskDescription stores an empty description.
                    String task_descrition = desc == null ? "" : desc.optString("TaskDesc", "");
                    String task_status_extra = obj.optString("TaskStatusExtra");
                    int money = obj.optInt("TaskAwardTotal");
                    // Unlike the opt reads, getString and getInt throw when AppSize or Index is
                    // missing. That abandons the remaining tasks and skips requestRegistTasks;
                    // tasks already stored stay.
                    String task_size = obj.getString("AppSize");
                    int index = obj.getInt("Index");
                    int link_head = obj.optInt("LinkHead", 0);

                    ContentValues values = new ContentValues();
                    values.put("id", id);
                    values.put("link_head", link_head);
                    values.put("task_name", task_name);
                    values.put("task_type", task_type);
                    values.put("app_package_name", app_package_name);
                    values.put("app_version_code", app_version_code);
                    values.put("app_version_name", app_version_name);
                    values.put("size", task_size);
                    values.put("money", money);
                    values.put("app_launch_activity", app_launche_activity);
                    values.put("task_description", task_descrition);
                    values.put("app_url", app_url);
                    values.put("app_md5", app_md5);
                    values.put("icon_url", icon_url);
                    values.put("task_url", task_url);
                    values.put("task_status_extra", task_status_extra);
                    values.put("task_index", index);
                    // Marks the row as ongoing and downloaded; RegistResponseListener writes
                    // ongoing as 0 for its own rows.
                    values.put("ongoing", 1);
                    values.put("is_download",1);
                    // The boolean is stored as 1 or 0; a missing ShowOnLock gives 0.
                    values.put("show_on_lock", obj.optBoolean("ShowOnLock", false) ? 1 : 0);

                    // Old step and picture rows for this id are removed first, so refetching the
                    // same task replaces them instead of adding duplicates.
                    GoldenFingerDbHelper.deleteStepsAndPictures(owner.database, id);
                    JSONArray descArray = obj.optJSONArray("TaskAward");
                    if (descArray != null) {
                        for (int ii = 0; ii < descArray.length(); ii++) {
                            JSONObject objx = descArray.optJSONObject(ii);
                            int step = objx.optInt("Step", 0);
                            int step_award = objx.optInt("StepAward", 0);
                            String description_step = objx.optString("StepDescrition", "");
                            ContentValues values1 = new ContentValues();
                            values1.put("id", id);
                            values1.put("step", step);
                            values1.put("step_award", step_award);
                            values1.put("step_description", description_step);
                            owner.database.insert("task_description", null, values1);
                        }
                    }

                    JSONArray pictureArray = obj.optJSONArray("Snapshot");
                    if (pictureArray != null) {
                        for (int ii = 0; ii < pictureArray.length(); ii++) {
                            JSONObject objx = pictureArray.optJSONObject(ii);
                            String path = objx.optString("Path", "");
                            int type = objx.optInt("Type", 0);
                            ContentValues values2 = new ContentValues();
                            values2.put("id", id);
                            values2.put("type", type);
                            values2.put("path", path);
                            owner.database.insert("picture", null, values2);
                        }
                    }
                    // Updates the row when its id was in taskIds at load time; otherwise inserts
                    // it.
                    owner.storeTask(values, id);

                }

            }

            // Reached for any parsable response, so a status of false still moves on to the
            // registration-task request.
            owner.requestRegistTasks();
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
    }
}
