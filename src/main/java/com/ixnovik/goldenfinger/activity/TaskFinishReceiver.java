/*
 * Broadcast receiver that ignores the intent's contents and has HomeActivity start its check
 * thread on every broadcast.
 */
package com.ixnovik.goldenfinger.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 任务完成广播：检查这一批任务是否已基本完成
 */
class TaskFinishReceiver extends BroadcastReceiver {
	final HomeActivity activity;

	TaskFinishReceiver(HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		activity.startCheckThread();
	}
}
