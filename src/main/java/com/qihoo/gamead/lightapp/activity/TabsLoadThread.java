/*
 * Background thread that only calls requestTabs, keeping the blocking HTTP fetch off the main
 * thread.
 */
package com.qihoo.gamead.lightapp.activity;

class TabsLoadThread extends Thread {
	final CpsAppActivity activity;     
	                                     
	TabsLoadThread(CpsAppActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		this.activity.requestTabs();
	}
	
    
}
