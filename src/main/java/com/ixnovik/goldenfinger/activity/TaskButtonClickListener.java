/*
 * Decides what the task button on the details screen does. It first refreshes the task's fields
 * from its row in the local task table, then checks whether the task's app is installed. A
 * finished task opens the installed app or downloads it again, and a task already run is committed
 * to the server. If the app is installed, a config download starts that later launches the task;
 * otherwise the app is downloaded. The button label is set to match the chosen action, and a
 * Statly event is recorded for every action except opening a finished task.
 */
package com.ixnovik.goldenfinger.activity;

import android.content.ComponentName;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import android.view.View;

import com.ixnovik.goldenfinger.Utils.AppUtils;
import com.ixnovik.goldenfinger.Utils.GoldenFingerDbHelper;
import com.telvarex.statly.sdk.Statly;

class TaskButtonClickListener implements View.OnClickListener {

    final InternalDetailsActivity activity;

    TaskButtonClickListener(final InternalDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        // Stores the installed state on the activity using the package name known before the row
        // is read. The decision below uses its own check, made after the refresh.
        activity.isInstalled = AppUtils.isPackageInstalled(activity, activity.packageName);
        GoldenFingerDbHelper helper = new GoldenFingerDbHelper(activity);
        SQLiteDatabase db = helper.getWritableDatabase();
        // If no row matches taskId, the activity keeps its current field values and the decision
        // runs on them.
        Cursor cursor = db.query("task", null, "id=?", new String[]{"" + activity.taskId}, null, null, null);
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            activity.appUrl = cursor.getString(cursor.getColumnIndex("app_url"));
            activity.isDownload = cursor.getInt(cursor.getColumnIndex("is_download"));
            activity.isRun = cursor.getInt(cursor.getColumnIndex("is_run"));
            activity.packageName = cursor.getString(cursor.getColumnIndex("app_package_name"));
            activity.launchActivity = cursor.getString(cursor.getColumnIndex("app_launch_activity"));
            activity.isFinish = cursor.getInt(cursor.getColumnIndex("is_finish"));
        }
        boolean isInstalled = AppUtils.isPackageInstalled(activity, activity.packageName);
        // The order of the checks sets the priority: is_finish comes before is_run, and is_run
        // comes before the install check. For example, is_finish 0 and is_run 1 with the app not
        // installed still takes the submit branch.
        if (activity.isFinish == 1) {
            Log.e("海道", "完成");
            if (isInstalled) {
                activity.downloadButton.setText("已完成");
                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_LAUNCHER);
                intent.setComponent(new ComponentName(activity.packageName, activity.launchActivity));
                activity.startActivity(intent);
            } else {
                activity.downloadButton.setText("下    载");
                activity.loader.download(activity.appUrl);
                Statly.getInstance().recordEvent("[click]-btn_download_task", activity.getClass().getName());
            }
        } else if (activity.isRun == 1) {
            activity.downloadButton.setText("提    交");
            Log.e("海道", "提交");
            AppUtils.finishTask(Integer.valueOf(activity.taskId), new InternalTaskCommitCallback(this));
            Statly.getInstance().recordEvent("[click]-btn_commit_task", activity.getClass().getName());
        } else if (isInstalled) {
            activity.downloadButton.setText("运    行");
            AppUtils.downloadTaskConfig(Integer.valueOf(activity.taskId), new ConfigLoadCallback(this));
            Statly.getInstance().recordEvent("[click]-btn_run_task", activity.getClass().getName());
        } else {
            activity.downloadButton.setText("下    载");
            Log.e("海道", "下载");
            activity.loader.download(activity.appUrl);
            Statly.getInstance().recordEvent("[click]-btn_download_task", activity.getClass().getName());
        }
        // The database and helper are closed after every branch. RunTaskHandler opens its own
        // helper when it updates the row later.
        if (db != null) {
            db.close();
        }
        if (helper != null) {
            helper.close();
        }
    }

}
