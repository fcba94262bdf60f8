/*
 * Receives the share sheet's result. Only a completed share reports the current lock item's task
 * as finished, and ShareCompleteCallback shows the outcome; errors and cancels report nothing. The
 * task id is reached through the parent callback's handler and the lock activity's currentIndex.
 */
package com.ixnovik.goldenfinger.activity;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.ixnovik.goldenfinger.Utils.AppUtils;

import java.util.HashMap;

class ShareResultListener implements PlatformActionListener{

    final ShareTaskCallback parent;

    ShareResultListener(ShareTaskCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onError(Platform platform, int action, Throwable t) {
    }

    @Override
    public void onComplete(Platform platform, int action, HashMap result) {
        //上报任务
        AppUtils.reportTaskFinish(parent.handler.activity, ""+parent.handler.activity.lockItems.get(parent.handler.activity.currentIndex).getTaskId(), new ShareCompleteCallback(this));
    }

    @Override
    public void onCancel(Platform platform, int action) {
    }
}
