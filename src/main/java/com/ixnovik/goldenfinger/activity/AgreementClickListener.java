/*
 * Shows the user agreement in a dialog that can't be cancelled when the guide screen's agreement
 * link is clicked. The dialog's layout holds a WebView. Once the dialog is shown, JavaScript and
 * DOM storage are turned on for it, the chrome and view clients from this package are attached,
 * and the agreement page is loaded into it.
 */
package com.ixnovik.goldenfinger.activity;

import android.app.AlertDialog;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.votue.uu123.R;

class AgreementClickListener implements View.OnClickListener {
	final GuideActivity activity;

	AgreementClickListener(GuideActivity activity) {
		
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		//此处用于设置dialog显示内容

		//此处用于设置显示内容
		View view = View.inflate(activity, R.layout.alert_view, null);
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle("用户协议");
		builder.setCancelable(false);
		builder.setView(view);
		// A null listener means the button only closes the dialog. Since cancelling is off, this
		// button is the only way out.
		builder.setPositiveButton("我已了解", null);
		
		builder.show();
		//dialog打开成功后，再加载页面
		WebView webView = (WebView)view.findViewById(R.id.webView);
		webView.getSettings().setJavaScriptEnabled(true);

		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setDomStorageEnabled(true);
		webView.setWebChromeClient(new AgreementWebChromeClient(this));			
		//webview用于加载用户协议
		webView.loadUrl("http://www.service.example/website/android/agreement");
		webView.setWebViewClient(new AgreementWebViewClient(this));
	}
	
}
