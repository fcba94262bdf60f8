/*
 * Receives the result of loading a task's configuration. On success it starts the task thread for
 * the activity's taskId and reports to a new RunTaskHandler; on failure it shows a toast.
 */
package com.ixnovik.goldenfinger.activity;

import com.ixnovik.goldenfinger.UiToaster;
import com.ixnovik.goldenfinger.Utils.AppUtils;
import com.ixnovik.goldenfinger.Utils.TaskCallback;

class ConfigLoadCallback implements TaskCallback {

    final TaskButtonClickListener parent;

    ConfigLoadCallback(final TaskButtonClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onSuccess() {
        RunTaskHandler runTaskHandler = new RunTaskHandler(this);
        // taskId is held as a string, and Integer.valueOf throws NumberFormatException if it is
        // not numeric.
        AppUtils.startTaskThread(Integer.valueOf(parent.activity.taskId), runTaskHandler);
    }

    @Override
    public void onFailure() {
        UiToaster.postShortToast("配置文件加载失败，请稍后重试");
    }

}
