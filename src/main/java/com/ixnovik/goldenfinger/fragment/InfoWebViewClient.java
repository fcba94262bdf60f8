/*
 * Controls page loading for InformationFragment's WebView. Every link the page follows is handled
 * outside it: addresses starting with "http" open in BrowserActivity under a fixed title, and
 * other schemes go to whichever app handles ACTION_VIEW. A finished page enables the retry text
 * and posts message 0 to delayHandler after 5 seconds. A load error blanks the page body and shows
 * contentLayout.
 */
package com.ixnovik.goldenfinger.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ixnovik.goldenfinger.activity.BrowserActivity;

class InfoWebViewClient extends WebViewClient {
    final InformationFragment fragment;
    InfoWebViewClient(InformationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        fragment.retryText.setEnabled(true);
        fragment.delayHandler.sendEmptyMessageDelayed(0, 5000);
        if (Integer.parseInt(Build.VERSION.SDK) >= Build.VERSION_CODES.JELLY_BEAN) {
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode,
                                String description, String failingUrl) {
        // Replaces the body with empty HTML, so no part of the failed page stays visible.
        view.loadUrl("javascript:document.body.innerHTML=\"" + "" + "\"");
        fragment.contentLayout.setVisibility(View.VISIBLE);
        super.onReceivedError(view, errorCode, description, failingUrl);
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        return super.shouldInterceptRequest(view, request);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Log.e("海道","url = " + url);
        super.shouldOverrideUrlLoading(view, url);
        if(url.startsWith("http")) {
            Intent intent = new Intent(fragment.getActivity(), BrowserActivity.class);
            intent.putExtra("url", url);
            intent.putExtra("name", "头条");
            fragment.getActivity().startActivity(intent);
        } else {
            // A scheme no installed app handles makes startActivity throw; the exception is caught
            // and logged, and the click is dropped.
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse(url));
                fragment.getActivity().startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Returning true stops the WebView from loading the url itself, in both branches.
        return true;
    }
}
