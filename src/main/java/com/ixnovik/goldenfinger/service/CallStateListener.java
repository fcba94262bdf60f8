/*
 * Mirrors the telephony call state into owner.phone.inCall: only CALL_STATE_IDLE clears it, and
 * any other state, such as ringing or an active call, sets it.
 */
package com.ixnovik.goldenfinger.service;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

class CallStateListener extends PhoneStateListener {

    final CallStateMonitor owner ;

    CallStateListener(CallStateMonitor owner) {
        this.owner = owner;
    }

    @Override
    public void onCallStateChanged(int state, String incomingNumber) {
        super.onCallStateChanged(state, incomingNumber);
        switch (state) {
            case TelephonyManager.CALL_STATE_IDLE:
                owner.phone.inCall = false;
                break;
            default:
                owner.phone.inCall = true;
                break;
        }
    }

}
