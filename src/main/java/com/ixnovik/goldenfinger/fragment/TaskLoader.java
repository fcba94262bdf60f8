/*
 * Builds the task list for either TaskFragment or InternalTaskFragment from the cache. The
 * constructor used decides which handler gets the result: TaskFragment's handler or
 * InternalTaskFragment's messageHandler. run then opens the database, maps each row to a
 * NormalTask, and closes cursor, database and helper in that order before sending the list.
 */
package com.ixnovik.goldenfinger.fragment;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;

import com.ixnovik.goldenfinger.Utils.GoldenFingerDbHelper;
import com.ixnovik.goldenfinger.bean.NormalTask;

import java.util.ArrayList;
import java.util.List;

/**
 * On its own thread and with its own database connection, reads the cached rows of task_type 1 into
 * a new list. Then it posts message 1 with it, whose handler puts it in the fragment's list.
 */
class TaskLoader
  extends Thread
{
  /**
   * This is used only for getActivity() when creating the database helper, so the fragment must
   * still be attached when run starts.
   */
  final Fragment fragment;
  final Handler handler;
  
  TaskLoader(TaskFragment fragment)
  {
    this.fragment = fragment;
    this.handler = fragment.handler;
  }

  TaskLoader(InternalTaskFragment fragment)
  {
    this.fragment = fragment;
    this.handler = fragment.messageHandler;
  }
  
  @Override
  public void run()
  {
    // No matching rows leave the list empty.
    List normalTasks = new ArrayList();
    GoldenFingerDbHelper dbHelper = new GoldenFingerDbHelper(this.fragment.getActivity());
    SQLiteDatabase database = dbHelper.getWritableDatabase();
    Cursor cursor = database.query("task", null, "task_type=?", new String[] { "1" }, null, null, null);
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
        // An ongoing value of 1 gives task class 1; any other value gives 0.
        if (cursor.getInt(cursor.getColumnIndex("ongoing")) == 1) {
          task.setTaskClass(1);
        } else {
          task.setTaskClass(0);
        }
        // The cached money column, the task's award total, doubles as the task's priority.
        task.setPriority(cursor.getInt(cursor.getColumnIndex("money")));
        normalTasks.add(task);
      }
    }
    if (cursor != null) {
      cursor.close();
    }
    if (database != null) {
      database.close();
    }
    if (dbHelper != null) {
      dbHelper.close();
    }
    Log.e("小林", "taskList " + String.valueOf(normalTasks));
    // obtainMessage binds the message to this handler, so the list is delivered on that handler's
    // looper thread.
    Message message = this.handler.obtainMessage();
    message.what = 1;
    message.obj = normalTasks;
    this.handler.sendMessage(message);
  }
}
