/*
 * Continues a share task after its start has been reported. On success it fills a one-key share
 * sheet with a fixed title, text and comment plus the current item's url, attaches
 * ShareResultListener, shows the sheet and finishes the lock activity. On failure it shows a toast
 * saying the task has no reward today.
 */
package com.ixnovik.goldenfinger.activity;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.ixnovik.goldenfinger.UiToaster;
import com.ixnovik.goldenfinger.Utils.TaskCallback;
import com.votue.uu123.R;

class ShareTaskCallback implements TaskCallback{

    final LockMessageHandler handler;

    ShareTaskCallback(LockMessageHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onSuccess() {
        // 配置分享内容并弹出分享界面
        OnekeyShare oks = new OnekeyShare();
        oks.disableSSOWhenAuthorize();

        oks.setTitle("赚钱赚疯啦");
        oks.setTitleUrl(handler.activity.lockItems.get(handler.activity.currentIndex).getUrl());
        oks.setText("可以赚钱的APP哦，还可以看直播。。。");
        oks.setImagePath("/sdcard/test.jpg");
        oks.setUrl(handler.activity.lockItems.get(handler.activity.currentIndex).getUrl());
        oks.setComment("我已经加入了，你呢？");
        oks.setSite(handler.activity.getString(R.string.app_name));
        oks.setSiteUrl(handler.activity.lockItems.get(handler.activity.currentIndex).getUrl());

        // The result listener reads currentIndex later, once the share completes; the finish()
        // call below does not clear that field.
        oks.setCallback(new ShareResultListener(this));
        oks.show(handler.activity);

        handler.activity.finish();
    }

    @Override
    public void onFailure() {
        UiToaster.postShortToast("任务今日无奖励");
    }
}
