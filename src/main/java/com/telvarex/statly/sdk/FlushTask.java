/*
 * Runnable that Statly's scheduler runs every 60 seconds to call flushPending.
 */
package com.telvarex.statly.sdk;

class FlushTask implements Runnable {
	final Statly statly;

	FlushTask(Statly statly){
		this.statly = statly;
	}

	@Override
	public void run(){
		statly.flushPending();
	}
}
