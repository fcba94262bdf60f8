/*
 * "Update now" button of the optional update dialog. It starts the APK download through the home
 * activity with the reply's url, and then closes the dialog.
 */
package com.ixnovik.goldenfinger.activity;

import android.app.AlertDialog;
import android.view.View;

class UpdateClickListener implements View.OnClickListener {
	final UpdateApkResponseListener owner;
	final String url;
	final AlertDialog dialog;
	UpdateClickListener(UpdateApkResponseListener owner, String url, AlertDialog dialog) {
		
		this.owner = owner;
		this.url = url;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		//立即更新，开始Apk下载
		owner.activity.downloadApk(url);
		dialog.dismiss();
	}
}
