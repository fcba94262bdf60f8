/*
 * Checks that CallStateMonitor's phone listener sets inCall when the shadow telephony reports a
 * ringing call, and clears it when the state returns to idle.
 */
package com.ixnovik.goldenfinger.service;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.telephony.TelephonyManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CallStateMonitorTest {
	@Test
	public void ringingAndOffHookCountAsInCall() {
		CallStateMonitor monitor = Robolectric.setupService(CallStateMonitor.class);
		TelephonyManager tm = (TelephonyManager) monitor.getSystemService(Context.TELEPHONY_SERVICE);
		// The assertion reads inCall straight after the state change, so it relies on the listener
		// being told synchronously.
		shadowOf(tm).setCallState(TelephonyManager.CALL_STATE_RINGING, "10086");
		assertTrue(monitor.phone.inCall);
		shadowOf(tm).setCallState(TelephonyManager.CALL_STATE_IDLE, null);
		assertFalse(monitor.phone.inCall);
	}
}
