/*
 * Reloads MyActivity's data when the wrapped request succeeds. A failure leaves the current data
 * as it is.
 */
package com.ixnovik.goldenfinger.activity;

import com.ixnovik.goldenfinger.Utils.TaskCallback;

class RefreshCallback implements TaskCallback{

    final MyActivity activity;

    RefreshCallback(MyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        activity.refreshData();
    }

    @Override
    public void onFailure() {
    }

}
