/*
 * Result callback for AppUtils.postTaskBegin, created by TaskButtonListener. On success it starts
 * the task app's launcher activity by package and class name; on failure it warns that the task
 * has no reward today and offers to continue through RunTaskContinueListener or cancel.
 */
package com.ixnovik.goldenfinger.activity;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;

import com.ixnovik.goldenfinger.Utils.TaskCallback;

class RunTaskCallback implements TaskCallback {
    final TaskButtonListener owner;

    RunTaskCallback(TaskButtonListener taskButtonListener) {
        owner = taskButtonListener;
    }

    @Override
    public void onSuccess() {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);

        // Both names were loaded into the activity by TaskButtonListener from the task row.
        ComponentName cn = new ComponentName(owner.activity.packageName, owner.activity.launchActivity);
        intent.setComponent(cn);
        owner.activity.startActivity(intent);
    }

    @Override
    public void onFailure() {
        AlertDialog.Builder builder = new AlertDialog.Builder(owner.activity);
        builder.setTitle("温馨提示");
        builder.setMessage("该任务今日没有奖励，是否继续？");

        builder.setPositiveButton("继续", new RunTaskContinueListener(this));

        builder.setNegativeButton("取消", null);

        builder.show();
    }
}
