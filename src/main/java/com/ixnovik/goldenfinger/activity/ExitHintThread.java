/*
 * Sleeps two seconds, then resets the home screen's firstBackPress to true, so a later back press
 * counts as the first again.
 */
package com.ixnovik.goldenfinger.activity;

/**
 * 再次点击退出的等待：2秒后恢复为第一次点击
 */
class ExitHintThread extends Thread {
	final HomeActivity activity;

	ExitHintThread(HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		try {
			sleep(2000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		activity.firstBackPress = true;
	}
}
