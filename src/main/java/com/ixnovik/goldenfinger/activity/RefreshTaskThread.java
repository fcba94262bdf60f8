/*
 * Thread whose only job is to post refreshTasks back to the main thread through runOnUiThread. The
 * refresh itself never runs on this background thread.
 */
package com.ixnovik.goldenfinger.activity;

class RefreshTaskThread extends Thread {
	final RefreshTaskDialogListener listener;

	RefreshTaskThread(RefreshTaskDialogListener listener) {

		this.listener = listener;
	}

	@Override
	public void run() {

		// refreshTasks may show a dialog, which needs the main thread.
		listener.handler.activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				listener.handler.activity.refreshTasks();
			}
		});
	}
}
