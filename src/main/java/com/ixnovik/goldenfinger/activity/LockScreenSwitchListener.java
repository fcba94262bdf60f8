/*
 * Saves the lock-screen switch state to preferences as soon as it changes. When the switch is
 * turned on, it shows a dialog telling the user to turn off the system lock screen so that several
 * lock screens don't stack. In either case it posts a toast and records a click event.
 */
package com.ixnovik.goldenfinger.activity;

import android.app.AlertDialog;
import android.widget.CompoundButton;

import com.ixnovik.goldenfinger.UiToaster;
import com.ixnovik.goldenfinger.prefs.SharedPrefs;
import com.telvarex.statly.sdk.Statly;

class LockScreenSwitchListener implements CompoundButton.OnCheckedChangeListener{

    final MyActivity activity;

    LockScreenSwitchListener(MyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        activity.prefs.putBoolean(SharedPrefs.isShowLock, isChecked);
        if(isChecked){
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle("锁屏提醒");
            builder.setMessage("请点击“关闭系统锁屏”关闭系统锁屏，否则会出现多个锁屏。");
            // A null listener makes the button simply dismiss the dialog.
            builder.setNegativeButton("我知道了", null);
            builder.create().show();
        }
        UiToaster.postShortToast("");
        Statly.getInstance().recordEvent("[click]-btn_set_lock", activity.getClass().getName());
    }

}
