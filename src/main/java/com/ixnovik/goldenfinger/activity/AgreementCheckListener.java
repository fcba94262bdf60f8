/*
 * Copies the checkbox state into GuideActivity.agreement on every change, so the activity always
 * reads the current choice.
 */
package com.ixnovik.goldenfinger.activity;

import android.widget.CompoundButton;

/**
 * 用户协议勾选监听
 */
class AgreementCheckListener implements CompoundButton.OnCheckedChangeListener {
	final GuideActivity activity;

	AgreementCheckListener(GuideActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		activity.agreement = isChecked;
	}
}
