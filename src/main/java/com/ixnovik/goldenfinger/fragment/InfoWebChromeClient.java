/*
 * Mirrors the WebView's load progress into InformationFragment's progress bar. While progress is
 * not 100, the bar and defaultLayout are shown; at 100 both are hidden. Page titles are ignored.
 */
package com.ixnovik.goldenfinger.fragment;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class InfoWebChromeClient extends WebChromeClient {
    final InformationFragment fragment;
    InfoWebChromeClient(InformationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        fragment.progressBar.setProgress(newProgress);
        // Example: progress 40 shows both views, and 100 hides them.
        if (fragment.progressBar != null && newProgress != 100) {
            fragment.progressBar.setVisibility(View.VISIBLE);
            fragment.defaultLayout.setVisibility(View.VISIBLE);
        } else {
            if (fragment.progressBar != null) {
                fragment.progressBar.setVisibility(View.GONE);
                fragment.defaultLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
    }
}
