/*
 * Posts handler messages 1 and 2 in that order, then calls requestGameTasks; all three calls go
 * through the LoadingActivity it was given.
 */
package com.ixnovik.goldenfinger.activity;

/**
 * Starts loading off the main thread: posts the first two progress stages, then sends the first
 * task-list request of the chain.
 */
class InitThread extends Thread {
	final LoadingActivity activity;

	InitThread(LoadingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.handler.sendEmptyMessage(1);
		activity.handler.sendEmptyMessage(2);
		activity.requestGameTasks();
	}
}
