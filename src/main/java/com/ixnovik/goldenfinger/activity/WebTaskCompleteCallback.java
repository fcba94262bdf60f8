/*
 * Shows how reporting a finished web-link task went: a congratulation toast on success and a
 * report-failed toast on failure.
 */
package com.ixnovik.goldenfinger.activity;

import com.ixnovik.goldenfinger.UiToaster;
import com.ixnovik.goldenfinger.Utils.TaskCallback;

class WebTaskCompleteCallback implements TaskCallback{



    final WebTaskCallback parent;

    WebTaskCompleteCallback(WebTaskCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onSuccess() {
        UiToaster.postShortToast("恭喜你完成任务");
    }

    @Override
    public void onFailure() {
        UiToaster.postShortToast("回传失败");
    }
}
