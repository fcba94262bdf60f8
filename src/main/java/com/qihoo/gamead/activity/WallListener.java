package com.qihoo.gamead.activity;

import com.qihoo.gamead.CloseCallback;

/**
 * Closing the wall finishes the activity.
 */
class WallListener implements CloseCallback {
	final ExchangeAppActivity activity;

	WallListener(ExchangeAppActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClose() {
		if (!activity.isFinishing())
			activity.finish();
	}
}
