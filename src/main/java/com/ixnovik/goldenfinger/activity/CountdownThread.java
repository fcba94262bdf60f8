/*
 * Background ticker for the forced-update countdown. It posts eleven messages with what 0 and obj
 * 10, 9, …, 0 to the given handler, one per second.
 */
package com.ixnovik.goldenfinger.activity;

import android.os.Handler;
import android.os.Message;

class CountdownThread extends Thread {
	final UpdateApkResponseListener owner;
	final Handler handler;
	CountdownThread(UpdateApkResponseListener owner, Handler handler) {
		
		this.owner = owner;
		this.handler = handler;
	}

	@Override
	public void run() {
	    // The message for 0 is sent about ten seconds after start. An interrupt only cuts one
	    // sleep short, and the loop keeps counting.
	    for (int progress=10; progress>=0; progress--) {  
	    	Message message = handler.obtainMessage();
	    	message.what = 0;
	    	message.obj = progress;
	    	handler.sendMessage(message);
	        try {  
	            Thread.sleep(1000);  
	        } catch (InterruptedException e) {  
	            e.printStackTrace();  
	        }  
	    }
	}
}
