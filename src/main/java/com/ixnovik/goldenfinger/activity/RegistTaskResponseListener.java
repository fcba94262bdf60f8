/*
 * Specialises the shared task-list handling of NavigationTaskResponseListener for the Regist list.
 * skip filters tasks by installed package, and next moves the loading sequence on.
 */
package com.ixnovik.goldenfinger.activity;

import android.content.pm.PackageInfo;

import java.util.List;

/**
 * Stores each task of the Regist list (with its award steps and snapshots) as not ongoing,
 * skipping tasks whose app is already installed, then posts progress 7 and asks for the next list.
 */
class RegistTaskResponseListener extends NavigationTaskResponseListener {

	RegistTaskResponseListener(LoadingActivity activity) {
		super(activity);
	}

	@Override
	boolean skip(String appPackageName) {
		// Scans the package list held by the loading activity one entry at a time. The first
		// packageName that equals the task's package makes skip return true.
		for (PackageInfo info : (List<PackageInfo>) activity.installedPackages) {
			if (appPackageName.equals(info.packageName))
				return true;
		}
		return false;
	}

	@Override
	void next() {
		activity.handler.sendEmptyMessage(7);
		activity.requestNavigationTasks();
	}
}
