/*
 * Handles the action button of reward tasks as a small state machine driven by the task's row in
 * the local "task" table. Finished tasks are launched or reinstalled, and running tasks are
 * submitted for their reward. Otherwise an installed app is reported as started, a downloaded
 * package brings up an install notice, and anything else starts a download. Row values are first
 * copied into the adapter's shared fields, which the callbacks and dialog listeners read later.
 */
package com.ixnovik.goldenfinger.adapter;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import android.view.View;

import com.ixnovik.goldenfinger.Utils.AppUtils;
import com.ixnovik.goldenfinger.Utils.GoldenFingerDbHelper;
import com.ixnovik.goldenfinger.bean.NormalTask;
import com.ixnovik.goldenfinger.fragment.TaskFragment;
import com.votue.uu123.R;

class TaskStatusClickListener implements View.OnClickListener {
    final TaskAdapter adapter;
    final NormalTask task;
    final TaskViewHolder holder;

    TaskStatusClickListener(TaskAdapter adapter, NormalTask task, TaskViewHolder holder) {
        this.adapter = adapter;
        this.task = task;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        GoldenFingerDbHelper helper = new GoldenFingerDbHelper(adapter.context);
        SQLiteDatabase db = helper.getWritableDatabase();
        Cursor cursor = db.query("task", null, "id=?", new String[]{"" + task.getTaskId()}, null, null, null);

        // The first matching row refreshes the adapter's shared fields. With no row, the task
        // counts as new: its own download URL, nothing downloaded, running or finished.
        adapter.appUrl = task.getAppUrl();
        adapter.savePath = adapter.packageName = adapter.launchActivity = null;
        adapter.isDownload = adapter.isRunning = adapter.isFinish = 0;
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            adapter.appUrl = cursor.getString(cursor.getColumnIndex("app_url"));
            adapter.savePath = cursor.getString(cursor.getColumnIndex("task_app_save_path"));
            adapter.isDownload = cursor.getInt(cursor.getColumnIndex("is_download"));
            adapter.isRunning = cursor.getInt(cursor.getColumnIndex("is_run"));
            adapter.packageName = cursor.getString(cursor.getColumnIndex("app_package_name"));
            adapter.launchActivity = cursor.getString(cursor.getColumnIndex("app_launch_activity"));
            adapter.isFinish = cursor.getInt(cursor.getColumnIndex("is_finish"));
        }

        // Checked with the task's package name rather than the row, so an app installed by other
        // means still counts as installed.
        boolean isInstalled = AppUtils.isPackageInstalled(adapter.context, task.getAppPackageName());
        // Order matters: is_finish wins over is_run, which wins over installation. A row with
        // is_finish 0 and is_run 1 goes to submission even when the app is installed.
        if (adapter.isFinish == 1) {
            holder.newTaskBadge.setVisibility(View.GONE);
            holder.runIcon.setBackgroundResource(R.mipmap.open);
            Log.e("海道", "完成");
            if (isInstalled) {
                holder.progressView.setVisibility(View.GONE);
                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_LAUNCHER);
                ComponentName component = new ComponentName(adapter.packageName, adapter.launchActivity);
                intent.setComponent(component);
                adapter.context.startActivity(intent);
            } else {
                // Reinstalls from the saved path, and the callback's success branch offers a new
                // download through TaskStatusDialogListener.
                AppUtils.installApk(adapter.context, adapter.savePath, new TaskStatusDownloadCallback(this));
            }
        } else if (adapter.isRunning == 1) {
            holder.progressView.setVisibility(View.GONE);
            holder.runIcon.setBackgroundResource(R.mipmap.open);
            Log.e("海道", "提交");
            // Reports the task as finished by its id, and TaskRewardCallback handles the outcome.
            AppUtils.reportTaskFinish(adapter.context, task.getTaskId() + "", new TaskRewardCallback(this));
            com.telvarex.statly.sdk.Statly.getInstance().recordEvent("[click]-btn_commit_task", adapter.context.getClass().getName());
        } else {
            if (isInstalled) {
                holder.progressView.setVisibility(View.GONE);
                holder.runIcon.setBackgroundResource(R.mipmap.open);
                Log.e("海道", "运行");

                //报告任务启动命令
                AppUtils.postTaskBegin(adapter.context, task.getTaskId() + "", new TaskLaunchCallback(this));

                com.telvarex.statly.sdk.Statly.getInstance().recordEvent("[click]-btn_run_task", adapter.context.getClass().getName());
            } else if (adapter.isDownload == 1) {
                holder.progressView.setVisibility(View.GONE);
                holder.runIcon.setBackgroundResource(R.mipmap.open);
                Log.e("海道", "安装");
                // The notice tells the user to finish installing and come back to open the task in
                // order to earn the reward; its only button hands off to DownloadClickListener.
                AlertDialog.Builder builder = new AlertDialog.Builder(adapter.context);
                builder.setMessage("即将安装该任务，在安装完成之后请选择“完成”,返回“XX助手”打开任务，否则将不能获得奖励···");
                builder.setNegativeButton("我知道了", new DownloadClickListener(this));
                builder.show();
                com.telvarex.statly.sdk.Statly.getInstance().recordEvent("[click]-btn_install_task", adapter.context.getClass().getName());
            } else {
                holder.runIcon.setBackgroundResource(R.mipmap.download);
                holder.progressView.setVisibility(View.VISIBLE);
                Log.e("海道", "下载");
                // Uses the row's app_url when a row exists, otherwise the task's own URL, through
                // a new TaskFragment instance.
                new TaskFragment().startDownload(adapter.appUrl, adapter.context, adapter.tasks, adapter.layoutManager, adapter.recyclerView);
                com.telvarex.statly.sdk.Statly.getInstance().recordEvent("[click]-btn_download_task", adapter.context.getClass().getName());
            }
        }

        // Closing happens after every branch, because the branches use only values already copied
        // out of the cursor.
        if (db != null) {
            db.close();
        }
        if (helper != null) {
            helper.close();
        }
    }
}
