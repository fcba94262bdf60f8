/*
 * Continues a read task after its start has been reported. On success it opens the current item's
 * url in the browser screen, closes the lock activity and reports the task as finished. On failure
 * it shows a toast saying the task has no reward today.
 */
package com.ixnovik.goldenfinger.activity;

import android.content.Intent;

import com.ixnovik.goldenfinger.UiToaster;
import com.ixnovik.goldenfinger.Utils.AppUtils;
import com.ixnovik.goldenfinger.Utils.TaskCallback;

class ReadTaskCallback implements TaskCallback{

    final LockMessageHandler handler;

    ReadTaskCallback(LockMessageHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onSuccess() {
        Intent intent = new Intent(handler.activity, BrowserActivity.class);
        intent.putExtra("url", handler.activity.lockItems.get(handler.activity.currentIndex).getUrl());
        intent.putExtra("name", "阅读任务");
        handler.activity.startActivity(intent);
        handler.activity.finish();
        // finish() only schedules the activity's destruction, so lockItems and currentIndex can
        // still be read here.
        AppUtils.reportTaskFinish(handler.activity, ""+handler.activity.lockItems.get(handler.activity.currentIndex).getTaskId(), new ReadTaskCompleteCallback(this));
    }

    @Override
    public void onFailure() {
        UiToaster.postShortToast("任务今日无奖励");
    }
}
