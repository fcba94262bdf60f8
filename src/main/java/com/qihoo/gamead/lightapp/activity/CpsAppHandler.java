package com.qihoo.gamead.lightapp.activity;

import android.os.Handler;
import android.os.Message;

import java.util.List;

/**
 * Handles tab-load results on the activity's thread. Message 1 with a non-empty list shows the ad
 * wall, a null or empty list becomes message 2, and message 2 finishes the activity after 500 ms.
 */
class CpsAppHandler extends Handler {
	final CpsAppActivity activity;

	CpsAppHandler(CpsAppActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1) {
			List  tabs = (List) msg.obj;
			if (tabs == null || tabs.size() == 0){
				sendEmptyMessage(2);
			} else{
				activity.showAdView(activity ,tabs);
			}

		} else if (msg.what == 2){
			postDelayed(new HandlerFinishTask(this), 500L);
		}
	}
}
