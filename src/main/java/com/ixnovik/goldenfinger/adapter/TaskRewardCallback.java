/*
 * Callback for a TaskStatusClickListener report. On success it hides the row's new-task badge and
 * shows the reward dialog; on failure it shows a retry toast. Unlike TaskFinishCallback, it writes
 * nothing to the database and sends no broadcast.
 */
package com.ixnovik.goldenfinger.adapter;

import android.app.AlertDialog;
import android.view.View;

import com.ixnovik.goldenfinger.UiToaster;
import com.ixnovik.goldenfinger.Utils.TaskCallback;

class TaskRewardCallback implements TaskCallback
{
    final TaskStatusClickListener owner;

    TaskRewardCallback(TaskStatusClickListener owner)
    {
        this.owner = owner;
    }

    @Override
    public void onSuccess()
    {
        owner.holder.newTaskBadge.setVisibility(View.GONE);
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
