/*
 * Click handler for the retry text. With a network connection it blocks further clicks, hides the
 * content layout, reloads the shared web view and starts a thread that posts message 1 after 500
 * ms. Without a connection it only shows a toast.
 */
package com.ixnovik.goldenfinger.fragment;

import android.view.View;

import com.ixnovik.goldenfinger.Utils.AppUtils;
import com.ixnovik.goldenfinger.UiToaster;

class SougouRetryClickListener implements View.OnClickListener {
    final SougouFragment fragment;
    SougouRetryClickListener(SougouFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (AppUtils.isNetworkConnected(fragment.getActivity())) {
            fragment.retryText.setClickable(false);
            fragment.contentLayout.setVisibility(View.GONE);
            SougouFragment.webView.reload();
            new SougouDelayedReloadThread(this).start();
        } else {
            UiToaster.postShortToast("请监测网络");
        }
    }
}
