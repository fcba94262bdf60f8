/*
 * Negative button of the agreement reminder dialog. It finishes the guide activity, which it
 * reaches through the start-button listener that built the dialog.
 */
package com.ixnovik.goldenfinger.activity;

import android.content.DialogInterface;

class GuideExitListener implements DialogInterface.OnClickListener {
	final GuideStartClickListener parent;
	GuideExitListener(GuideStartClickListener parent) {
		
		this.parent = parent;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		parent.activity.finish();
	}
}
