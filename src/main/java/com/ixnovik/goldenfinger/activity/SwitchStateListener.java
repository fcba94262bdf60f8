package com.ixnovik.goldenfinger.activity;

import android.widget.CompoundButton;

import com.ixnovik.goldenfinger.StatusFlags;

class SwitchStateListener implements CompoundButton.OnCheckedChangeListener{

    final MyActivity activity;

    SwitchStateListener(MyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
        if(arg1){
            StatusFlags.testMode = "true";
        }else{
            StatusFlags.testMode = "false";
        }
    }
}
