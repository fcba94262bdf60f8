/*
 * Handles the run button of zero-reward tool tasks. It reloads the task's row from the local
 * "task" table into the adapter's shared fields. Then it launches the app if installed, installs
 * the saved package if downloaded, or otherwise starts a download and shows the progress ring.
 * Each branch records a click event named after its action.
 */
package com.ixnovik.goldenfinger.adapter;

import android.content.ComponentName;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import android.view.View;

import com.ixnovik.goldenfinger.Utils.AppUtils;
import com.ixnovik.goldenfinger.Utils.GoldenFingerDbHelper;
import com.ixnovik.goldenfinger.bean.NormalTask;
import com.ixnovik.goldenfinger.fragment.StandOnlineFragment;

class TaskRunClickListener implements View.OnClickListener {

    final TaskAdapter adapter;
    final NormalTask task;
    final TaskViewHolder holder;

    TaskRunClickListener(TaskAdapter adapter, NormalTask task, TaskViewHolder holder) {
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
        // counts as not downloaded, with its own download URL and nothing stored.
        adapter.appUrl = task.getAppUrl();
        adapter.savePath = adapter.packageName = adapter.launchActivity = null;
        adapter.isDownload = 0;
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            adapter.appUrl = cursor.getString(cursor.getColumnIndex("app_url"));
            adapter.savePath = cursor.getString(cursor.getColumnIndex("task_app_save_path"));
            adapter.isDownload = cursor.getInt(cursor.getColumnIndex("is_download"));
            adapter.packageName = cursor.getString(cursor.getColumnIndex("app_package_name"));
            adapter.launchActivity = cursor.getString(cursor.getColumnIndex("app_launch_activity"));
        }
        // Installation is checked with the task's own package name, while the launch below uses
        // the package and activity stored in the database row.
        if (AppUtils.isPackageInstalled(adapter.context, task.getAppPackageName())) {

            holder.progressView.setVisibility(View.GONE);
            Log.e("海道", "运行");
            Intent intent = new Intent(Intent.ACTION_MAIN);
            //  设置Category为Launch
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            //  设置你这个程序的包名和类名
            ComponentName component = new ComponentName(adapter.packageName, adapter.launchActivity);
            intent.setComponent(component);
            adapter.context.startActivity(intent);
            com.telvarex.statly.sdk.Statly.getInstance().recordEvent("[click]-btn_run_task", adapter.context.getClass().getName());
        } else if (adapter.isDownload == 1) {
            holder.progressView.setVisibility(View.GONE);
            // Installs from the saved path; TaskDownloadCallback handles the result and offers a
            // new download on success.
            AppUtils.installApk(adapter.context, adapter.savePath, new TaskDownloadCallback(this));
            com.telvarex.statly.sdk.Statly.getInstance().recordEvent("[click]-btn_install_task", adapter.context.getClass().getName());
        } else {
            Log.e("海道", "下载");
            holder.progressView.setVisibility(View.VISIBLE);
            // Downloads from the row's app_url when a row exists, otherwise from the task's own
            // URL, through a new StandOnlineFragment instance.
            new StandOnlineFragment().startDownload(adapter.appUrl, adapter.context, adapter.tasks, adapter.layoutManager, adapter.recyclerView);
            com.telvarex.statly.sdk.Statly.getInstance().recordEvent("[click]-btn_download_task", adapter.context.getClass().getName());
        }

        // The database and helper are closed only after the branch has run, since the branches
        // read only values already copied out of the cursor.
        if (db != null) {
            db.close();
        }
        if (helper != null) {
            helper.close();
        }

    }

}
