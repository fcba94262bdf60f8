package com.qihoo.gamead.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.ReplacementServer;

@RunWith(RobolectricTestRunner.class)
public class ExchangeAppActivityTest {

	@Test
	public void wallWithNoTabsFromTheServerCloses() throws Exception {
		ReplacementServer.ensureStarted();
		ExchangeAppActivity activity = Robolectric.buildActivity(ExchangeAppActivity.class).setup().get();
		long end = System.currentTimeMillis() + 10000;
		while (!activity.isFinishing() && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		assertTrue(activity.isFinishing());
	}
}
