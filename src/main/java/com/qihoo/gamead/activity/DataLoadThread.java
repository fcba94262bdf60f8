package com.qihoo.gamead.activity;

/**
 * Moves the blocking requestData() off the UI thread.
 */
class DataLoadThread extends Thread {
	final ExchangeAppActivity activity;

	DataLoadThread(ExchangeAppActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.requestData();
	}
}
