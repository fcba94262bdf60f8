/*
 * TaskCallback for HomeActivity. On success it reads the avatar URL from the activity's settings
 * and loads it into the avatar view with the activity's display options.
 */
package com.ixnovik.goldenfinger.activity;

import com.ixnovik.goldenfinger.Utils.TaskCallback;
import com.ixnovik.goldenfinger.prefs.SharedPrefs;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 账户信息获取后刷新首页头像
 */
class TaskCallbackAdapter implements TaskCallback {
	final HomeActivity activity;

	TaskCallbackAdapter(HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess() {
		String avatar = activity.settings.getString(SharedPrefs.avatar, "");
		// A missing or empty avatar leaves the current image as it is.
		if (!"".equals(avatar)) {
			ImageLoader.getInstance().displayImage(avatar, activity.avatarView, activity.avatarOptions);
		}
	}

	@Override
	public void onFailure() {
	}
}
