package com.ixnovik.goldenfinger.service;

/**
 * Whether the phone is ringing or in a call, as CallStateListener last saw it.
 */
class PhoneState {
    boolean inCall;
}
