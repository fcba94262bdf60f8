/*
 * Receives the finish report for a read task: success is silent, and failure shows a short toast
 * saying the report failed.
 */
package com.ixnovik.goldenfinger.activity;

import com.ixnovik.goldenfinger.UiToaster;
import com.ixnovik.goldenfinger.Utils.TaskCallback;

class ReadTaskCompleteCallback implements TaskCallback{


    final ReadTaskCallback parent;

    ReadTaskCompleteCallback(ReadTaskCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onSuccess() {
    }

    @Override
    public void onFailure() {
        UiToaster.postShortToast("回传失败");
    }

}
