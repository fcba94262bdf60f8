package com.ixnovik.goldenfinger.activity;

import android.content.Intent;
import android.view.View;

/**
 * 首页设置按钮：打开我的页面
 */
class HomeSettingsClickListener implements View.OnClickListener {
	final HomeActivity activity;

	HomeSettingsClickListener(HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent(activity, MyActivity.class));
	}
}
