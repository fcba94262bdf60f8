/*
 * Tells the user how reporting a finished share task went: a congratulation toast on success and a
 * report-failed toast on failure.
 */
package com.ixnovik.goldenfinger.activity;

import com.ixnovik.goldenfinger.UiToaster;
import com.ixnovik.goldenfinger.Utils.TaskCallback;

class ShareCompleteCallback implements TaskCallback{

    final ShareResultListener parent;


    ShareCompleteCallback(ShareResultListener parent) {
        this.parent = parent;
    }


    @Override
    public void onSuccess() {
        UiToaster.postShortToast("恭喜你，完成任务");
    }

    @Override
    public void onFailure() {
        UiToaster.postShortToast("任务回传失败");
    }
}
