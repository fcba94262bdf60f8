/*
 * Copies a switch's state into the global StatusFlags.testMode as the string "true" or "false", so
 * code that reads it must compare strings, not booleans.
 */
package com.ixnovik.goldenfinger.activity;

import android.widget.CompoundButton;

import com.ixnovik.goldenfinger.StatusFlags;

class SwitchStateListener implements CompoundButton.OnCheckedChangeListener{

    final MyActivity activity;

    SwitchStateListener(MyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if(isChecked){
            StatusFlags.testMode = "true";
        }else{
            StatusFlags.testMode = "false";
        }
    }
}
