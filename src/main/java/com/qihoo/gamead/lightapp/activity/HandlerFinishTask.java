/*
 * Finishes the handler's activity when run; CpsAppHandler posts it 500 ms after a failure.
 */
package com.qihoo.gamead.lightapp.activity;

class HandlerFinishTask implements Runnable {
	final CpsAppHandler handler;
	
	HandlerFinishTask(CpsAppHandler handler) {
		this.handler = handler;
	}

	@Override
	public void run() {
		handler.activity.finish();
	}
}
