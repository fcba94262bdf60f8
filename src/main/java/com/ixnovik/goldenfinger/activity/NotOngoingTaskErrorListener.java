package com.ixnovik.goldenfinger.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.ixnovik.goldenfinger.UiToaster;

class NotOngoingTaskErrorListener implements Response.ErrorListener {

    final LoadingActivity activity;

    NotOngoingTaskErrorListener(final LoadingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(final VolleyError error) {
        // With a network available the failure is treated as transient and the list is requested
        // again, while the loading screen has retried fewer than 3 times in all.
        if (activity.mayRetry()) {
            activity.requestNotOngoingTasks();
        } else {
            UiToaster.postShortToast("网络连接不可用，请退出重试");
        }
        error.printStackTrace();
    }


}
