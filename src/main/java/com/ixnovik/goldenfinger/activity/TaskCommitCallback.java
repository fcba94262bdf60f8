/*
 * Result callback for AppUtils.reportTaskFinish: on success it shows a reward notice and calls the
 * activity's refresh, and on failure it shows a toast asking the user to retry.
 */
package com.ixnovik.goldenfinger.activity;

import android.app.AlertDialog;

import com.ixnovik.goldenfinger.UiToaster;
import com.ixnovik.goldenfinger.Utils.TaskCallback;

class TaskCommitCallback implements TaskCallback {
    final TaskButtonListener owner;

    TaskCommitCallback(TaskButtonListener taskButtonListener) {
        owner = taskButtonListener;
    }

    @Override
    public void onSuccess() {
        AlertDialog.Builder builder = new AlertDialog.Builder(owner.activity);
        builder.setMessage("恭喜您，完成任务获得奖励，奖励将在十分钟内到账···");

        builder.setNegativeButton("我知道了", null);

        builder.show();
        // refresh runs right after show returns, while the dialog is still on screen.
        owner.activity.refresh();
    }

    @Override
    public void onFailure() {
        UiToaster.postShortToast("任务提交失败，请重试");
    }
}
