package com.ixnovik.goldenfinger.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Hands DayCheckTask's local start_main / stop_main broadcasts to AutoWorkService.
 */
class MainSwitchReceiver extends BroadcastReceiver {
    final AutoWorkService service;

    MainSwitchReceiver(AutoWorkService service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("start_main".equals(intent.getAction())) {
            service.startMain();
        } else {
            service.stopMain();
        }
    }
}
