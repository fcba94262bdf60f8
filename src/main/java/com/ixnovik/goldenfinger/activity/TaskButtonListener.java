/*
 * Drives the details screen's single task button. Each click reloads the task's row from the local
 * task table into the activity, then picks one action by priority: a finished task opens or
 * reinstalls its app, a run task is reported as finished, an installed app is started, a
 * downloaded one is installed, and anything else is downloaded. The callback classes in this
 * package get the results of these AppUtils calls and reach the screen through this listener's
 * activity field.
 */
package com.ixnovik.goldenfinger.activity;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.database.Cursor;
import android.util.Log;
import android.view.View;

import com.ixnovik.goldenfinger.Utils.AppUtils;
import com.ixnovik.goldenfinger.Utils.GoldenFingerDbHelper;
import com.telvarex.statly.sdk.Statly;

class TaskButtonListener implements View.OnClickListener {
    final DetailsActivity activity;

    TaskButtonListener(DetailsActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onClick(View v) {
        // Checked with the package name the activity already holds, before the query below can
        // replace it.
        activity.isInstalled = AppUtils.isPackageInstalled(activity, activity.packageName);
        GoldenFingerDbHelper mDbHelper = new GoldenFingerDbHelper(activity);
        activity.database = mDbHelper.getWritableDatabase();
        Cursor c = activity.database.query("task", null, "id=?", new String[]{activity.taskId}, null,
                null, null);
        // With no matching row, the activity keeps its earlier values and the branches below act
        // on them.
        if (c.getCount() > 0) {
            c.moveToFirst();
            activity.appUrl = c.getString(c.getColumnIndex("app_url"));
            activity.savePath = c.getString(c.getColumnIndex("task_app_save_path"));
            activity.taskName = c.getString(c.getColumnIndex("task_name"));
            activity.iconUrl = c.getString(c.getColumnIndex("icon_url"));
            activity.isDownload = c.getInt(c.getColumnIndex("is_download"));
            activity.isRun = c.getInt(c.getColumnIndex("is_run"));
            activity.packageName = c.getString(c.getColumnIndex("app_package_name"));
            activity.launchActivity = c.getString(c.getColumnIndex("app_launch_activity"));
            activity.description = c.getString(c.getColumnIndex("task_description"));
            activity.isFinish = c.getInt(c.getColumnIndex("is_finish"));
        }
        // isFinish is tested first, so a finished task never reaches the run, install or download
        // branches even when those flags are 1.
        if (activity.isFinish == 1) {
            Log.e("DevLog", "finish");
            if (activity.isInstalled) {
                Log.e("DevLog", "installed");
                activity.downloadButton.setText("今日已完成");
                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_LAUNCHER);

                ComponentName cn = new ComponentName(activity.packageName, activity.launchActivity);
                intent.setComponent(cn);
                activity.startActivity(intent);
            } else {
                // A finished task whose app is not installed gets its saved package file installed
                // again; FileMissingDialogCallback handles the result.
                AppUtils.installApk(activity, activity.savePath,
                        new FileMissingDialogCallback(this));
            }
        } else if (activity.isRun == 1) {
            activity.downloadButton.setText("提交");
            Log.e("DevLog", "提交");
            // With isRun set, completion is reported, and TaskCommitCallback either shows the
            // reward notice or asks to retry.
            AppUtils.reportTaskFinish(activity, activity.taskId, new TaskCommitCallback(this));
            Statly.getInstance().recordEvent("[click]-btn_commit_task", activity.getClass().getName());
        } else if (activity.isInstalled) {
            Log.e("DevLog", "运行");
            activity.downloadButton.setText("运    行");
            AppUtils.postTaskBegin(activity, activity.taskId, new RunTaskCallback(this));
            Statly.getInstance().recordEvent("[click]-btn_run_task", activity.getClass().getName());
        } else if (activity.isDownload == 1) {
            Log.e("DevLog", "安装");
            activity.downloadButton.setText("安    装");
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setMessage("即将安装该任务，在安装完成之后请选择“完成”,返回“上网123”打开任务，否则将不能获得奖励···");

            // For a downloaded task, installing starts only when this notice is dismissed, through
            // InstallDialogListener.
            builder.setNegativeButton("我知道了", new InstallDialogListener(this));

            builder.show();
            Statly.getInstance().recordEvent("[click]-btn_install_task", activity.getClass().getName());
        } else {
            Log.e("DevLog", "下载");
            activity.downloadButton.setText("下    载");
            activity.downloadManager.download(activity.appUrl);
            Statly.getInstance().recordEvent("[click]-btn_download_task", activity.getClass().getName());
        }
        // Reached after every branch, so the connection opened above is released on each click.
        if (activity.database != null) {
            activity.database.close();
        }
        if (mDbHelper != null) {
            mDbHelper.close();
        }
    }
}
