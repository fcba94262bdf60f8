/*
 * Dialog button handler on the home screen that opens LoginActivity; every button index leads to
 * the same action.
 */
package com.ixnovik.goldenfinger.activity;

import android.content.DialogInterface;
import android.content.Intent;

/**
 * 刷新任务需要登录：马上登陆
 */
class LoginDialogClickListener implements DialogInterface.OnClickListener {
	final HomeActivity activity;

	LoginDialogClickListener(HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.startActivity(new Intent(activity, LoginActivity.class));
	}
}
