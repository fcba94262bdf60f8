package com.ixnovik.goldenfinger.fragment;

import android.database.Cursor;
import android.os.Message;

import com.ixnovik.goldenfinger.bean.NormalTask;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the cached task rows of category 1 into a new list, then posts message 1 with it to the fragment's handler,
 * which puts it in fragment.taskItems (the grid list).
 */
class StandOnlineTaskLoader
  extends Thread
{
  final StandOnlineFragment fragment;
  
  StandOnlineTaskLoader(StandOnlineFragment fragment)
  {
    this.fragment = fragment;
  }
  
  @Override
  public void run()
  {
    // If no row matches, the list stays empty and message 1 is still sent.
    List taskItems = new ArrayList();
    // Category 1 is the value StandOnlineTaskListener writes for every row it stores.
    Cursor cursor = this.fragment.database.query("task", null, "category=?", new String[] { "1" }, null, null, null);
    if (cursor.getCount() > 0) {
      while (cursor.moveToNext())
      {
        NormalTask task = new NormalTask();
        task.setTaskName(cursor.getString(cursor.getColumnIndex("task_name")));
        task.setIconUrl(cursor.getString(cursor.getColumnIndex("icon_url")));
        task.setTaskStatusExtra(cursor.getString(cursor.getColumnIndex("task_status_extra")));
        task.setAppUrl(cursor.getString(cursor.getColumnIndex("app_url")));
        task.setTaskUrl(cursor.getString(cursor.getColumnIndex("task_url")));
        task.setAppLaunchActivity(cursor.getString(cursor.getColumnIndex("app_launch_activity")));
        task.setAppMd5(cursor.getString(cursor.getColumnIndex("app_md5")));
        task.setAppPackageName(cursor.getString(cursor.getColumnIndex("app_package_name")));
        task.setAppVersionCode(cursor.getInt(cursor.getColumnIndex("app_version_code")));
        task.setAppVersionName(cursor.getString(cursor.getColumnIndex("app_version_name")));
        task.setTaskId(cursor.getInt(cursor.getColumnIndex("id")));
        task.setTaskType(cursor.getInt(cursor.getColumnIndex("task_type")));
        taskItems.add(task);
      }
    }
    if (cursor != null) {
      cursor.close();
    }
    Message message = this.fragment.handler.obtainMessage();
    message.what = 1;
    message.obj = taskItems;
    this.fragment.handler.sendMessage(message);
  }
}
