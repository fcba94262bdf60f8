/*
 * Handles the result of the task config download started by TaskActionClickListener: on success it
 * starts a task thread for the same task id and sends its result to a ConfigLoadHandler, and on
 * failure it shows a load-failed toast.
 */
package com.ixnovik.goldenfinger.adapter;

import com.ixnovik.goldenfinger.UiToaster;
import com.ixnovik.goldenfinger.Utils.AppUtils;
import com.ixnovik.goldenfinger.Utils.TaskCallback;

class ConfigLoadCallback implements TaskCallback
{
    final TaskActionClickListener owner;

    ConfigLoadCallback(TaskActionClickListener owner)
    {
        this.owner = owner;
    }

    @Override
    public void onSuccess()
    {
        ConfigLoadHandler handler = new ConfigLoadHandler(this);
        AppUtils.startTaskThread(owner.task.getTaskId(), handler);
    }

    @Override
    public void onFailure()
    {
        UiToaster.postShortToast("配置文件加载失败，请稍后重试");
    }
}
