/*
 * Click handler that closes the update dialog it was given. It is wired to the back area of the
 * optional-update dialog.
 */
package com.ixnovik.goldenfinger.activity;

import android.app.AlertDialog;
import android.view.View;

class DismissDialogListener implements View.OnClickListener {
	final UpdateApkResponseListener owner;
	final AlertDialog dialog;
	DismissDialogListener(UpdateApkResponseListener owner, AlertDialog dialog) {
		
		this.owner = owner;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
