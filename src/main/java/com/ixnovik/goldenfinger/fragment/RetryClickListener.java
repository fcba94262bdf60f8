/*
 * Retry tap in InformationFragment. With a network, it disables the retry text, hides
 * contentLayout, reloads the static WebView and asks uiHandler to make the text clickable again
 * after 500 ms. Without a network, it shows a toast and changes nothing.
 */
package com.ixnovik.goldenfinger.fragment;

import android.view.View;

import com.ixnovik.goldenfinger.Utils.AppUtils;
import com.ixnovik.goldenfinger.UiToaster;

class RetryClickListener implements View.OnClickListener {
    final InformationFragment fragment;
    RetryClickListener(InformationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (AppUtils.isNetworkConnected(fragment.getActivity())) {
            fragment.retryText.setClickable(false);
            fragment.contentLayout.setVisibility(View.GONE);
            InformationFragment.webView.reload();
            fragment.uiHandler.sendEmptyMessageDelayed(1, 500);
        } else {
            UiToaster.postShortToast("请监测网络");
        }
    }
}
