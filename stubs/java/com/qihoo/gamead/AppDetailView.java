package com.qihoo.gamead;

import android.app.Activity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qihoo.gamead.entity.AppInfo;

/**
 * Stand-in for the ad SDK's app detail page (ads are not rebuilt): shows the app's name and version.
 */
public class AppDetailView extends LinearLayout {

	public AppDetailView(Activity activity, AppInfo appInfo) {
		super(activity);
		setOrientation(VERTICAL);
		TextView name = new TextView(activity);
		name.setText(appInfo.getSoftName() + " " + appInfo.getVersionName());
		addView(name);
	}

	public void release() {
	}

	public void destroy() {
	}
}
