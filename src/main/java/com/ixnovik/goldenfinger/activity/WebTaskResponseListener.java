/*
 * Reuses NavigationTaskResponseListener unchanged, including its skip, except for next, which
 * moves the loading sequence from the Web list to the Share list.
 */
package com.ixnovik.goldenfinger.activity;

/**
 * Stores each task of the Web list (with its award steps and snapshots) as not ongoing,
 * then posts progress 9 and asks for the next list.
 */
class WebTaskResponseListener extends NavigationTaskResponseListener {

	WebTaskResponseListener(LoadingActivity activity) {
		super(activity);
	}

	@Override
	void next() {
		activity.handler.sendEmptyMessage(9);
		activity.requestShareTasks();
	}
}
