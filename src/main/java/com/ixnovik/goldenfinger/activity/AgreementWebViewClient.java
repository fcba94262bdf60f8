/*
 * Keeps link navigation inside the agreement WebView by loading every requested URL into the same
 * view.
 */
package com.ixnovik.goldenfinger.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * WebView监听加载
 *
 */
class AgreementWebViewClient extends WebViewClient {
	final AgreementClickListener clickListener;

	AgreementWebViewClient(AgreementClickListener clickListener) {

		this.clickListener = clickListener;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Returning true tells WebView that this method handled the URL, so it is not passed to
		// another app.
		view.loadUrl(url);
		return true;
	}
}
