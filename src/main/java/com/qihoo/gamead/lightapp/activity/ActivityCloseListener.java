/*
 * Finishes its CpsAppActivity when the ad wall's close callback fires, unless the activity is
 * already finishing.
 */
package com.qihoo.gamead.lightapp.activity;

import com.qihoo.gamead.CloseCallback;

class ActivityCloseListener implements CloseCallback {

	final CpsAppActivity activity;
	
	ActivityCloseListener(CpsAppActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClose() {
		if (!activity.isFinishing())
			activity.finish();
	}
}
