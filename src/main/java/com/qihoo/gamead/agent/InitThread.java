/*
 * Runs the blocking AdConfig.load off the main thread, using AdAgent's stored context and handler.
 */
package com.qihoo.gamead.agent;

class InitThread extends Thread {
	
	InitThread() {
	}
	
	@Override
	public void run() {
		AdConfig.load(AdAgent.appContext, AdAgent.handler);
	}
	
}
