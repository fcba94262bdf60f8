/*
 * Handles a click on a task row's action button by reading the task's saved state from the local
 * task table and choosing one of four actions. A finished task opens its installed app or
 * downloads it again. A task marked running is reported through AppUtils.finishTask with a
 * TaskFinishCallback. An installed task that has not been run fetches its config through a
 * ConfigLoadCallback, whose chain launches the app. Any other task starts a download. The state
 * read here is stored in shared fields of the adapter, which the callbacks read back later, so
 * those fields always hold the most recent click's values.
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
import com.ixnovik.goldenfinger.fragment.InternalTaskFragment;
import com.telvarex.statly.sdk.Statly;
import com.votue.uu123.R;

class TaskActionClickListener implements View.OnClickListener
{
    /**
     * The adapter also stores the clicked task's saved state (URL, flags, package and launch
     * activity), which this class and its callbacks read.
     */
    final InternalTaskAdapter adapter;
    final NormalTask task;
    final InternalTaskViewHolder holder;

    TaskActionClickListener(InternalTaskAdapter adapter, NormalTask task, InternalTaskViewHolder holder)
    {
        this.adapter = adapter;
        this.task = task;
        this.holder = holder;
    }

    @Override
    public void onClick(View v)
    {
        //查询所点的任务是否是已经下载好的任务 如果是 获得下载的链接 是不是在运行 是不是已经下载完毕
        SQLiteDatabase db = new GoldenFingerDbHelper(adapter.context).getWritableDatabase();
        // A writable handle is opened because it is passed to TaskFinishCallback, which later
        // updates this same row.
        Cursor cursor = db.query(
                "task", null, "id=?", new String[]{"" + task.getTaskId()}, null, null, null
        );
        // With no matching row, the task counts as new: its own download URL, nothing downloaded,
        // run or finished, and no stored package or launch activity.
        adapter.downloadUrl = task.getAppUrl();
        adapter.packageName = adapter.launchActivity = null;
        adapter.isDownload = adapter.isRun = adapter.isFinish = 0;
        // Only the first matching row is read. The flags are compared against 1 below, so any
        // other stored value counts as not set.
        if (cursor.getCount() > 0)
        {
            cursor.moveToFirst();
            adapter.downloadUrl = cursor.getString(cursor.getColumnIndex("app_url"));
            adapter.isDownload = cursor.getInt(cursor.getColumnIndex("is_download"));
            adapter.isRun = cursor.getInt(cursor.getColumnIndex("is_run"));
            adapter.packageName = cursor.getString(cursor.getColumnIndex("app_package_name"));
            adapter.launchActivity = cursor.getString(cursor.getColumnIndex("app_launch_activity"));
            adapter.isFinish = cursor.getInt(cursor.getColumnIndex("is_finish"));
        }
        // 检查App是否安装
        boolean installed = AppUtils.isPackageInstalled(adapter.context, task.getAppPackageName());
        // Finish is checked before run, so a row with both is_finish and is_run set to 1 takes
        // this branch, not the commit branch. Installation is checked by the task object's package
        // name, not by the stored app_package_name.
        if (adapter.isFinish == 1)
        {
            holder.newTaskIcon.setVisibility(View.GONE);
            //打开程序图片
            holder.runIcon.setBackgroundResource(R.mipmap.open);
            Log.e("阿木", "完成");
            if (installed)
            {
                //进度隐藏
                holder.progressView.setVisibility(View.GONE);
                //安装就打开
                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_LAUNCHER);
                // packageName and launchActivity come from the table row, which must exist here
                // because isFinish can only be 1 when read from it.
                ComponentName cn = new ComponentName(adapter.packageName, adapter.launchActivity);
                intent.setComponent(cn);
                adapter.context.startActivity(intent);
            }
            else
            {
                //找程序图片
                holder.runIcon.setBackgroundResource(R.mipmap.download);
                //显示进度条
                holder.progressView.setVisibility(View.VISIBLE);
                Log.e("阿木", "下载");
                new InternalTaskFragment().downloadTask(adapter.downloadUrl, adapter.items, adapter.layoutManager, adapter.recyclerView);
                Statly.getInstance().recordEvent("[click]-btn_download_task", adapter.context.getClass().getName());
            }
        }
        else if (adapter.isRun == 1)
        {
            // 进度隐藏
            holder.progressView.setVisibility(View.GONE);
            // Reached when is_run is 1 but is_finish is not, for example after ConfigLoadHandler
            // set is_run. On success, TaskFinishCallback sets is_finish, so later clicks take the
            // finished branch.
            Log.e("阿木", "提交");
            // 打开程序图片
            holder.runIcon.setBackgroundResource(R.mipmap.open);
            // 上传任务完成
            AppUtils.finishTask(task.getTaskId(), new TaskFinishCallback(this, db));
            Statly.getInstance().recordEvent("[click]-btn_commit_task", adapter.context.getClass().getName());
        }
        else if (installed)
        {
            // The app is installed but has never been run. Only the config callback chain launches
            // it and sets is_run and is_download.
            holder.progressView.setVisibility(View.GONE);
            // 打开程序图片
            holder.runIcon.setBackgroundResource(R.mipmap.open);
            //调用配置的下载
            AppUtils.downloadTaskConfig(task.getTaskId(), new ConfigLoadCallback(this));
            Statly.getInstance().recordEvent("[click]-btn_run_task", adapter.context.getClass().getName());
        }
        else
        {
            //找程序的图标
            holder.runIcon.setBackgroundResource(R.mipmap.download);
            //显示进度条
            holder.progressView.setVisibility(View.VISIBLE);

            // The task is neither finished nor installed. It downloads from the stored app_url
            // when a row exists, otherwise from the task's own URL. Each branch also records a
            // click event named after its action and the context's class.
            Log.e("阿木", "下载");
            new InternalTaskFragment().downloadTask(adapter.downloadUrl, adapter.items, adapter.layoutManager, adapter.recyclerView);
            Statly.getInstance().recordEvent("[click]-btn_download_task", adapter.context.getClass().getName());
        }
    }
}
