/*
 * Handles the reply to a task-list page request and caches its tasks in SQLite. Only entries whose
 * AppPackageName matches no app installed on the device are stored. For each of those, step and
 * snapshot rows are rewritten, and the task row is updated or inserted depending on whether its id
 * is in the fragment's taskIds. After the page, the fragment's list is refreshed from the cache
 * and the next offset is saved. A false status shows a "no more" toast instead.
 */
package com.ixnovik.goldenfinger.fragment;

import android.content.ContentValues;
import android.content.pm.PackageInfo;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.android.volley.Response;
import com.ixnovik.goldenfinger.Utils.GoldenFingerDbHelper;
import com.ixnovik.goldenfinger.UiToaster;
import com.ixnovik.goldenfinger.prefs.SharedPrefs;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class TaskListListener
  implements Response.Listener<String>
{
  final TaskFragment fragment;
  /**
   * Every write in this listener goes through this database passed in by the caller, not through a
   * connection of the fragment.
   */
  final SQLiteDatabase database;
  final int index;
  
  TaskListListener(TaskFragment fragment, SQLiteDatabase database, int index)
  {
    this.fragment = fragment;
    this.database = database;
    this.index = index;
  }
  
  @Override
  public void onResponse(String response)
  {
    // The installed-package list is fetched once per reply, before parsing, and reused for every
    // entry. Flag 0 requests basic package info only.
    List<PackageInfo> installedPackages = this.fragment.getActivity().getPackageManager().getInstalledPackages(0);
    try
    {
      JSONObject result = new JSONObject(response);
      if (result.optBoolean("status"))
      {
        Log.e("小林", "__GetTaskService_getTask | success ");
        JSONArray data = result.optJSONArray("Data");
        if (data == null) {
          data = new JSONArray();
        }
        for (int i = 0; i < data.length(); i++)
        {
          JSONObject item = data.getJSONObject(i);
          String packageName = item.optString("AppPackageName");
          boolean installed = false;
          for (PackageInfo info : installedPackages) {
            // Each entry is compared with every installed package; one match is enough to skip the
            // entry.
            installed = packageName.equals(info.packageName) ? true : installed;
          }
          // only tasks whose app is not installed yet
          if (!installed)
          {
            int taskId = item.optInt("TaskId");
            String taskName = item.optString("TaskName");
            int taskType = item.optInt("TaskType");
            String versionName = item.optString("AppVersionName");
            int versionCode = item.optInt("AppVersionCode");
            String launchActivity = item.optString("AppLaunchActivity");
            String appUrl = item.optString("AppUrl");
            String appMd5 = item.optString("AppMd5");
            String iconUrl = item.optString("IconUrl");
            String taskUrl = item.optString("TaskUrl");
            JSONObject descriptionObject = item.optJSONObject("TaskDescription");
            String description = descriptionObject == null ? "" : descriptionObject.optString("TaskDesc", "");
            String statusExtra = item.optString("TaskStatusExtra");
            int awardTotal = item.optInt("TaskAwardTotal");
            // Unlike the opt reads, getString and getInt throw JSONException when AppSize or Index
            // is missing. That sends the whole reply to the catch block, and entries written
            // before it stay in the database.
            String appSize = item.getString("AppSize");
            int taskIndex = item.getInt("Index");
            int linkHead = item.optInt("LinkHead", 0);
            ContentValues values = new ContentValues();
            values.put("id", Integer.valueOf(taskId));
            values.put("link_head", Integer.valueOf(linkHead));
            values.put("task_name", taskName);
            values.put("task_type", Integer.valueOf(taskType));
            values.put("app_package_name", packageName);
            values.put("app_version_code", Integer.valueOf(versionCode));
            values.put("app_version_name", versionName);
            values.put("size", appSize);
            values.put("money", Integer.valueOf(awardTotal));
            values.put("app_launch_activity", launchActivity);
            values.put("task_description", description);
            values.put("app_url", appUrl);
            values.put("app_md5", appMd5);
            values.put("icon_url", iconUrl);
            values.put("task_url", taskUrl);
            values.put("task_status_extra", statusExtra);
            // task_index is written only by this listener, taken from the entry's Index field.
            values.put("task_index", Integer.valueOf(taskIndex));
            values.put("show_on_lock", Integer.valueOf(item.optBoolean("ShowOnLock", false) ? 1 : 0));
            GoldenFingerDbHelper.deleteStepsAndPictures(this.database, taskId);
            JSONArray awards = item.optJSONArray("TaskAward");
            if (awards != null)
            {
              for (int j = 0; j < awards.length(); j++)
              {
                JSONObject award = awards.optJSONObject(j);
                int step = award.optInt("Step", 0);
                // This list stores a per-step award in step_award, where the game-task listener
                // stores a finish flag instead.
                int stepAward = award.optInt("StepAward", 0);
                String stepDescription = award.optString("StepDescrition", "");
                ContentValues stepValues = new ContentValues();
                stepValues.put("id", Integer.valueOf(taskId));
                stepValues.put("step", Integer.valueOf(step));
                stepValues.put("step_award", Integer.valueOf(stepAward));
                stepValues.put("step_description", stepDescription);
                this.database.insert("task_description", null, stepValues);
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
                this.database.insert("picture", null, pictureValues);
              }
            }
            // update rows of known task ids, insert new ones
            boolean known = false;
            // This is the same update-or-insert rule as for game tasks. A single matching id in
            // taskIds turns the write into an update.
            for (Integer id : (List<Integer>) this.fragment.taskIds) {
              known = id.intValue() == taskId ? true : known;
            }
            if (known)
            {
              this.database.update("task", values, "id=?", new String[] { "" + taskId });
            }
            else
            {
              this.database.insert("task", null, values);
              Log.e("小林", "插入数据库" + values.toString());
            }
          }
        }
        // Here the list is refreshed before the offset is saved. The saved value is index + 8, the
        // page size the request asks for.
        this.fragment.refreshTaskList();
        this.fragment.prefs.putInt(SharedPrefs.taskOffset, this.index + 8);
      }
      else
      {
        UiToaster.postShortToast("亲，没有更多啦");
      }
      this.fragment.loadingDialog.dismiss();
    }
    catch (JSONException e)
    {
      e.printStackTrace();
      Log.e("小林", "_TaskFragment_getTask | JSONException");
      // A parse error still closes the dialog. Tasks written before the failing entry remain
      // cached.
      this.fragment.loadingDialog.dismiss();
    }
  }
}
