/*
 * Opens SetActivity from the home screen's settings button, with the home activity as the
 * launching context.
 */
package com.ixnovik.goldenfinger.activity;

import android.content.Intent;
import android.view.View;

/**
 * 首页设置按钮：打开设置页
 */
class HomeSettingsClickListener implements View.OnClickListener {
	final HomeActivity activity;

	HomeSettingsClickListener(HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent(activity, SetActivity.class));
	}
}
