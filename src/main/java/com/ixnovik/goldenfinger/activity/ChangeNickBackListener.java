/*
 * Back button of ChangeNickActivity: records a click event tagged with the activity's class name,
 * then finishes the activity.
 */
package com.ixnovik.goldenfinger.activity;

import android.view.View;

import com.telvarex.statly.sdk.Statly;

class ChangeNickBackListener implements View.OnClickListener {
	final ChangeNickActivity activity;
	ChangeNickBackListener(ChangeNickActivity activity) {
		
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		//统计返回点击
    	Statly.getInstance().recordEvent("[click]-btn_back", activity.getClass().getName());
    	activity.finish();
	}
	
}
