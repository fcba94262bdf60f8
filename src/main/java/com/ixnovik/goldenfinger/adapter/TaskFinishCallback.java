/*
 * Finishes the commit path started in TaskActionClickListener once finishTask reports success. It
 * broadcasts a task_finish action and sets is_finish, is_run and is_download to 1 on the task's
 * row, using the database handed in by the listener. It then hides the row's new-task icon and
 * shows a reward dialog. On failure it only shows a retry toast and leaves the row unchanged.
 */
package com.ixnovik.goldenfinger.adapter;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import android.view.View;

import com.ixnovik.goldenfinger.GoldenFingerApplication;
import com.ixnovik.goldenfinger.UiToaster;
import com.ixnovik.goldenfinger.Utils.TaskCallback;

class TaskFinishCallback implements TaskCallback
{
    final TaskActionClickListener owner;
    final SQLiteDatabase database;

    TaskFinishCallback(TaskActionClickListener owner, SQLiteDatabase database)
    {
        this.owner = owner;
        this.database = database;
    }

    @Override
    public void onSuccess()
    {
        //发送广播
        Intent intent = new Intent();
        intent.setAction("task_finish");
        GoldenFingerApplication.instance.sendBroadcast(intent);
        Log.e("阿木", "任务完成的广播已发送");
        // 更新数据库
        ContentValues values = new ContentValues();
        values.put("is_finish", 1);
        values.put("is_run", 1);
        values.put("is_download", 1);
        // With is_finish set, the next click on this row takes the open-or-redownload branch.
        database.update("task", values, "id=?", new String[]{"" + owner.task.getTaskId()});

        owner.holder.newTaskIcon.setVisibility(View.GONE);

        // 弹提示框.
        AlertDialog.Builder builder = new AlertDialog.Builder(owner.adapter.context);
        builder.setMessage("恭喜您，完成任务获得奖励，奖励将在十分钟内到账···");
        builder.setNegativeButton("我知道了", null).show();
    }

    @Override
    public void onFailure()
    {
        UiToaster.postShortToast("任务回传失败，请重试");
    }
}
