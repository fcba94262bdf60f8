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
        oks.a();

        oks.a("赚钱赚疯啦");
        oks.b(handler.activity.lockItems.get(handler.activity.currentIndex).getUrl());
        oks.c("可以赚钱的APP哦，还可以看直播。。。");
        oks.d("/sdcard/test.jpg");
        oks.e(handler.activity.lockItems.get(handler.activity.currentIndex).getUrl());
        oks.f("我已经加入了，你呢？");
        oks.g(handler.activity.getString(R.string.app_name));
        oks.h(handler.activity.lockItems.get(handler.activity.currentIndex).getUrl());

        oks.a(new ShareResultListener(this));
        oks.a(handler.activity);

        handler.activity.finish();
    }

    @Override
    public void onFailure() {
        UiToaster.postShortToast("任务今日无奖励");
    }
}
