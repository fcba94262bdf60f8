/*
 * Holds an AgreementClickListener but overrides nothing, so it behaves as a default
 * WebChromeClient.
 */
package com.ixnovik.goldenfinger.activity;

import android.webkit.WebChromeClient;

/**
 * 用户协议WebView的ChromeClient
 */
class AgreementWebChromeClient extends WebChromeClient {
	final AgreementClickListener clickListener;

	AgreementWebChromeClient(AgreementClickListener clickListener) {
		this.clickListener = clickListener;
	}
}
