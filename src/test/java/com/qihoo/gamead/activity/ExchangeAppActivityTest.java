/*
 * Opens ExchangeAppActivity against the replacement server, which returns no tabs, and expects the
 * activity to finish. With StatCore.debug on, the logged request URL is then checked for the app's
 * package name and the default channel.
 */
package com.qihoo.gamead.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.qihoo.gamead.stat.util.StatCore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import stubserver.ReplacementServer;

@RunWith(RobolectricTestRunner.class)
public class ExchangeAppActivityTest {

	@Test
	public void wallWithNoTabsFromTheServerCloses() throws Exception {
		ReplacementServer.ensureStarted();
		// debug logs the request's URL
		StatCore.debug = true;
		ExchangeAppActivity activity = Robolectric.buildActivity(ExchangeAppActivity.class).setup().get();
		long end = System.currentTimeMillis() + 10000;
		// Idles the main looper while real time passes, for at most 10 seconds, until the activity
		// finishes.
		while (!activity.isFinishing() && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		// The flag is turned off before the assertions, so a failing check does not leave this
		// static flag on for later tests.
		StatCore.debug = false;
		assertTrue(activity.isFinishing());
		boolean asked = false;
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("LightAppActivity"))
			asked |= item.msg.startsWith("url:") && item.msg.contains("pname=" + activity.getPackageName() + "&")
					&& item.msg.contains("&channel=open_channel_default&");
		assertTrue(asked);
	}
}
