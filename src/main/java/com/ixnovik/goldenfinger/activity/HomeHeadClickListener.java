/*
 * Sends a tap on the home avatar to MyActivity or LoginActivity, depending on the stored access
 * token.
 */
package com.ixnovik.goldenfinger.activity;

import android.content.Intent;
import android.view.View;

import com.ixnovik.goldenfinger.prefs.SharedPrefs;

/**
 * 首页头像：已登录打开我的页面，未登录打开登录页
 */
class HomeHeadClickListener implements View.OnClickListener {
	final HomeActivity activity;

	HomeHeadClickListener(HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// An absent token reads as the empty string, so an absent token and an empty one both
		// count as logged out.
		boolean login = !"".equals(activity.settings.getString(SharedPrefs.accessToken, ""));
		activity.startActivity(new Intent(activity, login ? MyActivity.class : LoginActivity.class));
	}
}
