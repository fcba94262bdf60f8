/*
 * Checks that AutoWorkService reacts to the local start_main and stop_main broadcasts. Starting is
 * expected to mark the guard file task active and to start CheckTaskActive and then
 * CallStateMonitor. Stopping is expected to clear that mark and stop CheckTaskActive.
 */
package com.ixnovik.goldenfinger.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.ixnovik.goldenfinger.AppConstants;
import com.ixnovik.goldenfinger.Utils.AppUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class AutoWorkServiceTest {
	@Test
	public void startAndStopMainSwitchTheTaskWatchers() {
		Application app = RuntimeEnvironment.getApplication();
		// The service is created before the broadcasts are sent, because a local broadcast with no
		// registered receiver is dropped.
		Robolectric.setupService(AutoWorkService.class);
		LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent("start_main"));
		// LocalBroadcastManager delivers through the main looper, so the looper is idled before
		// anything is checked.
		ShadowLooper.idleMainLooper();
		assertTrue(AppUtils.isTaskActive(AppConstants.guardFileName));
		assertEquals(CheckTaskActive.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
		assertEquals(CallStateMonitor.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

		LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent("stop_main"));
		ShadowLooper.idleMainLooper();
		assertFalse(AppUtils.isTaskActive(AppConstants.guardFileName));
		// Only CheckTaskActive is checked as stopped; nothing is asserted about CallStateMonitor.
		assertEquals(CheckTaskActive.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
	}
}
