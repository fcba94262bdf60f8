/*
 * Turns AdConfig.load results into calls on the main looper. 100 first starts the configured
 * managers through AdAgent.initService and then calls onSuccess. 101 passes its text to onError.
 * Both calls are skipped when no listener is set.
 */
package com.qihoo.gamead.agent;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class CallbackHandler extends Handler {
	
	CallbackHandler(Looper looper) {
		super(looper);
	}
	
	@Override
	public void handleMessage(Message message) {
		switch (message.what) {
		case 100:
			AdAgent.initService(AdAgent.appContext);
			if (AdAgent.listener != null) AdAgent.listener.onSuccess();
			break;
		case 101:
			if (AdAgent.listener != null) AdAgent.listener.onError((String) message.obj);
			break;
		default:
			break;
		}
	}
	
}
