/*
 * Initializes AdAgent with a listener that stores the outcome, then idles the main looper for up
 * to 10 seconds until a result arrives. The real config host is not reached, so onError with "init
 * failed" is expected.
 */
package com.qihoo.gamead.agent;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdAgentTest {
	/**
	 * Stays null until one of the callbacks runs, which ends the wait loop.
	 */
	String result;

	@Test
	public void initCallsBackWithoutReachingTheRealConfigHost() throws Exception {
		AdAgent.init(RuntimeEnvironment.getApplication(), new InitListener() {
			public void onSuccess() {
				result = "success";
			}

			public void onError(String error) {
				result = error;
			}
		});
		long end = System.currentTimeMillis() + 10000;
		while (result == null && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		assertEquals("init failed", result);
	}
}
