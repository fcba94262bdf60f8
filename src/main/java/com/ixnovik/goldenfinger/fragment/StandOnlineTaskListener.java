/*
 * Handles the server's reply to a game-task page and mirrors it into the local SQLite cache. When
 * status is true, each entry of Data has its award steps and snapshots written as new rows. Its
 * task row is then updated if the id is already in the fragment's taskIds, or inserted if not.
 * After the page, the next offset goes into preferences and the fragment rebuilds its list from
 * the cache. A false status only shows a "no more" toast.
 */
package com.ixnovik.goldenfinger.fragment;

import android.content.ContentValues;
import android.util.Log;

import com.android.volley.Response;
import com.ixnovik.goldenfinger.Utils.GoldenFingerDbHelper;
import com.ixnovik.goldenfinger.UiToaster;
import com.ixnovik.goldenfinger.prefs.SharedPrefs;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class StandOnlineTaskListener
  implements Response.Listener<String>
{
  final StandOnlineFragment fragment;
  /**
   * This is the offset the page was requested with. After a successful reply, index + 8 is stored
   * as the next offset, e.g. 16 for a page requested at 8.
   */
  final int index;
  
  StandOnlineTaskListener(StandOnlineFragment fragment, int index)
  {
    this.fragment = fragment;
    this.index = index;
  }
  
  @Override
  public void onResponse(String response)
  {
    Log.e("小林", "GetTaskService_getGame_json | " + response);
    try
    {
      JSONObject result = new JSONObject(response);
      // optBoolean gives false when status is missing or not a boolean, so such replies take the
      // "no more" branch.
      if (result.optBoolean("status"))
      {
        Log.e("小林", "__GetTaskService_getGameTask | success ");
        JSONArray data = result.optJSONArray("Data");
        // A missing or non-array Data counts as an empty page. The offset still advances by 8 and
        // the list is still refreshed.
        if (data == null) {
          data = new JSONArray();
        }
        Log.e("小林", "__GetTaskService_getGameTask_task_count = " + data.length());
        for (int i = 0; i < data.length(); i++)
        {
          JSONObject item = data.getJSONObject(i);
          String packageName = item.optString("AppPackageName", "");
          int taskId = item.optInt("TaskId", 0);
          String taskName = item.optString("TaskName", "");
          int taskType = item.optInt("TaskType", 0);
          String versionName = item.optString("AppVersionName", "");
          int versionCode = item.optInt("AppVersionCode", 0);
          String launchActivity = item.optString("AppLaunchActivity", "");
          String appUrl = item.optString("AppUrl", "");
          String appMd5 = item.optString("AppMd5", "");
          String iconUrl = item.optString("IconUrl", "");
          String taskUrl = item.optString("TaskUrl", "");
          // No fallback is passed here, so a missing TaskStatusExtra becomes optString's default
          // empty string.
          String statusExtra = item.optString("TaskStatusExtra");
          String appSize = item.optString("AppSize", "");
          JSONObject descriptionObject = item.optJSONObject("TaskDescription");
          // The description sits one level down, in TaskDescription.TaskDesc. If the outer object
          // is absent, the description is stored as an empty string.
          String description = descriptionObject == null ? "" : descriptionObject.optString("TaskDesc", "");
          boolean showOnLock = item.optBoolean("ShowOnLock", false);
          int awardTotal = item.optInt("TaskAwardTotal", 0);
          int linkHead = item.optInt("LinkHead", 0);
          // This runs before any step or picture insert for the same task id, so it cannot touch
          // the rows this reply is about to add.
          GoldenFingerDbHelper.deleteStepsAndPictures(this.fragment.database, taskId);
          JSONArray awards = item.optJSONArray("TaskAward");
          if (awards != null)
          {
            for (int j = 0; j < awards.length(); j++)
            {
              JSONObject award = awards.optJSONObject(j);
              int step = award.optInt("Step", 0);
              // The key is read exactly as spelled, StepDescrition, so it must match the server
              // field letter for letter.
              String stepDescription = award.optString("StepDescrition", "");
              // The boolean is stored as 1 or 0 in the integer finish column.
              int finish = award.optBoolean("Finish", false) ? 1 : 0;
              ContentValues stepValues = new ContentValues();
              stepValues.put("id", Integer.valueOf(taskId));
              stepValues.put("step", Integer.valueOf(step));
              stepValues.put("step_description", stepDescription);
              stepValues.put("finish", Integer.valueOf(finish));
              this.fragment.database.insert("task_description", null, stepValues);
            }
          }
          JSONArray snapshots = item.optJSONArray("Snapshot");
          if (snapshots != null)
          {
            for (int j = 0; j < snapshots.length(); j++)
            {
              JSONObject snapshot = snapshots.optJSONObject(j);
              String path = snapshot.optString("Path", "");
              int type = snapshot.optInt("Type", 0);
              ContentValues pictureValues = new ContentValues();
              pictureValues.put("id", Integer.valueOf(taskId));
              pictureValues.put("type", Integer.valueOf(type));
              pictureValues.put("path", path);
              this.fragment.database.insert("picture", null, pictureValues);
            }
          }
          ContentValues values = new ContentValues();
          values.put("id", Integer.valueOf(taskId));
          values.put("link_head", Integer.valueOf(linkHead));
          values.put("task_name", taskName);
          values.put("task_type", Integer.valueOf(taskType));
          values.put("app_package_name", packageName);
          values.put("app_version_code", Integer.valueOf(versionCode));
          values.put("app_version_name", versionName);
          values.put("app_launch_activity", launchActivity);
          if (showOnLock) {
            values.put("show_on_lock", Integer.valueOf(1));
          } else {
            values.put("show_on_lock", Integer.valueOf(0));
          }
          values.put("app_url", appUrl);
          values.put("app_md5", appMd5);
          values.put("icon_url", iconUrl);
          values.put("task_url", taskUrl);
          values.put("task_status_extra", statusExtra);
          values.put("task_description", description);
          // Category 1 tags these rows as the set that StandOnlineTaskLoader reads back with
          // category=1.
          values.put("category", Integer.valueOf(1));
          values.put("size", appSize);
          values.put("money", Integer.valueOf(awardTotal));
          // update rows of known task ids, insert new ones
          boolean known = false;
          // This is a linear scan of every id the fragment knows. Once any id matches, the flag
          // stays true, so duplicate ids in the list change nothing.
          for (Integer id : (List<Integer>) this.fragment.taskIds) {
            known = id.intValue() == taskId ? true : known;
          }
          if (known)
          {
            // The id is bound as a string argument, e.g. taskId 42 becomes "42" for the id=?
            // clause.
            this.fragment.database.update("task", values, "id=?", new String[] { "" + taskId });
          }
          else
          {
            this.fragment.database.insert("task", null, values);
            Log.e("小林", "插入数据库" + values.toString());
          }
        }
        this.fragment.prefs.putInt(SharedPrefs.gameOffset, this.index + 8);
        // This is called after every entry is written, so the rebuilt list sees the whole page.
        this.fragment.refreshTaskList();
      }
      else
      {
        UiToaster.postShortToast("亲，没有更多啦");
      }
      // Dismissed for both status outcomes and on a parse error.
      this.fragment.loadingDialog.dismiss();
    }
    catch (JSONException e)
    {
      e.printStackTrace();
      Log.e("小林", "_TaskFragment_getTask | JSONException");
      // The loading flag is cleared on a parse error so that a later scroll can request again.
      this.fragment.isLoading = false;
      this.fragment.loadingDialog.dismiss();
    }
  }
}
