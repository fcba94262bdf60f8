package com.qihoo.gamead.activity;

import android.os.Handler;
import android.os.Message;

import java.util.List;

/**
 * Created during activity construction, so it handles messages on the main thread. Code 1 with a
 * non-empty tab list shows the wall; an empty list or code 2 closes the activity.
 */
class MessageHandler extends Handler {
	final ExchangeAppActivity activity;

	MessageHandler(ExchangeAppActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1) {
			List tabs = (List) msg.obj;
			if (tabs == null || tabs.size() == 0) {
				sendEmptyMessage(2);
			} else {
				activity.showWall(activity, tabs);
			}
		} else if (msg.what == 2) {
			activity.finish();
		}
	}
}
