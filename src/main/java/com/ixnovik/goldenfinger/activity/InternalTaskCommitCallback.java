/*
 * Task callback that TaskButtonClickListener uses after a commit; it updates that listener's
 * InternalDetailsActivity.
 */
package com.ixnovik.goldenfinger.activity;

import android.app.AlertDialog;

import com.ixnovik.goldenfinger.UiToaster;
import com.ixnovik.goldenfinger.Utils.TaskCallback;

/**
 * Result of committing a task. Success switches the button to its finished label. Failure only
 * shows a toast, so the button keeps its commit label and a retry is possible.
 */
class InternalTaskCommitCallback implements TaskCallback {

    final TaskButtonClickListener parent;

    InternalTaskCommitCallback(final TaskButtonClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onSuccess() {
        parent.activity.downloadButton.setText("已完成");
        // The dialog has only a negative button with a null listener, so it just closes, and the
        // activity stays open.
        AlertDialog.Builder commitTaskSuccessDialog = new AlertDialog.Builder(parent.activity);
        commitTaskSuccessDialog.setMessage("恭喜您，完成任务获得奖励，奖励将在十分钟内到账···");
        commitTaskSuccessDialog.setNegativeButton("我知道了", null);
        commitTaskSuccessDialog.show();
    }

    @Override
    public void onFailure() {
        UiToaster.postShortToast("任务回传失败，请重试");
    }

}
