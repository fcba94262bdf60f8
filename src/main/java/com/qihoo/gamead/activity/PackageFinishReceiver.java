package com.qihoo.gamead.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Closes the wall when the "cn.u360.lightapp.PACKAGE_FINISH" broadcast arrives.
 */
class PackageFinishReceiver extends BroadcastReceiver {
	final ExchangeAppActivity activity;

	PackageFinishReceiver(ExchangeAppActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (!activity.isFinishing())
			activity.finish();
	}
}
