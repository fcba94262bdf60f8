/*
 * Dispatches lock-screen messages on the handler's thread: what 0 closes the lock activity, and
 * what 1 carries a task tag in obj and starts that task for the page now shown. Download tasks
 * open the details screen directly. Share, web and read tasks first report the task start, and
 * their callbacks then open the share sheet or the browser. Any other tag opens the guide, and any
 * other what value is ignored.
 */
package com.ixnovik.goldenfinger.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.ixnovik.goldenfinger.Utils.AppUtils;

class LockMessageHandler extends Handler {

    final LockActivity activity;

    LockMessageHandler(LockActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                activity.finish();
                break;

            case 1:
                // obj must be a String or null, since another type throws ClassCastException here.
                // Null falls through to the guide branch because equals is called on the literals.
                String tag = (String) msg.obj;
                if ("download_task".equals(tag)) {
                    Intent intent = new Intent(activity, DetailsActivity.class);
                    // The task id comes from lockItems at currentIndex, which
                    // LockPageChangeListener keeps in step with the visible page.
                    intent.putExtra("TaskId", "" + activity.lockItems.get(activity.currentIndex).getTaskId());
                    activity.startActivity(intent);
                    activity.finish();
                } else if ("share_task".equals(tag)) {
                    AppUtils.postTaskBegin(activity, "" + activity.lockItems.get(activity.currentIndex).getTaskId(), new ShareTaskCallback(this));
                } else if ("web_task".equals(tag)) {
                    AppUtils.postTaskBegin(activity, "" + activity.lockItems.get(activity.currentIndex).getTaskId(), new WebTaskCallback(this));
                } else if ("read_task".equals(tag)) {
                    AppUtils.postTaskBegin(activity, "" + activity.lockItems.get(activity.currentIndex).getTaskId(), new ReadTaskCallback(this));
                } else {
                    activity.openGuide();
                    activity.finish();
                }

                break;
        }
    }

}
