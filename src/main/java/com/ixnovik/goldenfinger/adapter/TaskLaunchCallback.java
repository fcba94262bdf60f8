/*
 * Callback for a TaskStatusClickListener check. On success it launches the component named by the
 * adapter's packageName and launchActivity. On failure it asks whether to continue a task with no
 * reward today; ContinueClickListener handles Continue, and Cancel only closes the dialog.
 */
package com.ixnovik.goldenfinger.adapter;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;

import com.ixnovik.goldenfinger.Utils.TaskCallback;

class TaskLaunchCallback implements TaskCallback
{
    final TaskStatusClickListener owner;

    TaskLaunchCallback(TaskStatusClickListener owner)
    {
        this.owner = owner;
    }

    @Override
    public void onSuccess()
    {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        ComponentName cn = new ComponentName(owner.adapter.packageName, owner.adapter.launchActivity);
        intent.setComponent(cn);
        owner.adapter.context.startActivity(intent);
    }

    @Override
    public void onFailure()
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(owner.adapter.context);
        builder.setTitle("温馨提示");
        builder.setMessage("该任务今日没有奖励，是否继续？");
        builder.setPositiveButton("继续", new ContinueClickListener(this));
        builder.setNegativeButton("取消", null);
        builder.show();
    }
}
