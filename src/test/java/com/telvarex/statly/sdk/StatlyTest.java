/*
 * Checks Statly's flush. Events recorded while no screen is started stay in the store, and once a
 * screen is started, a flush sends them to the server and empties the store. The second test
 * points an UploadManager at a port where nothing takes the upload, and expects both events to be
 * kept. In that case the event given 1L loads ahead of the one given 2L.
 */
package com.telvarex.statly.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.ReplacementServer;

@RunWith(RobolectricTestRunner.class)
public class StatlyTest {

	@Test
	public void flushSendsRecordedEventsToTheInitUrlOnlyWhileAScreenIsStarted() throws Exception {
		ReplacementServer.ensureStarted();
		Application app = RuntimeEnvironment.getApplication();
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		Statly statly = Statly.getInstance().init(app, "https://api.analytics.example", "1");
		// The singleton outlives each test's application: use its own store, and no screen of an
		// earlier test counts as started.
		Field reporter = Statly.class.getDeclaredField("uploadManager");
		reporter.setAccessible(true);
		EventStore store = ((UploadManager) reporter.get(statly)).store;
		Field activeCount = Statly.class.getDeclaredField("activeCount");
		activeCount.setAccessible(true);
		// With the count at zero, the start and stop below bring it back to 0, so the first flush
		// must keep the event.
		activeCount.setInt(statly, 0);

		statly.onActivityStart(activity);
		statly.onActivityStop(activity);
		statly.recordEvent("[click]-btn_back", activity.getClass().getName());
		// Runs the flush on this thread. With no screen started, the event must stay in the store
		// as its last entry.
		new FlushTask(statly).run();
		List<Event> kept = store.loadEvents();
		assertEquals("[click]-btn_back", kept.get(kept.size() - 1).key);

		statly.onActivityStart(activity);
		// With one screen started the flush sends the events. The store is polled for up to 15
		// seconds because it only empties once the upload has finished.
		new FlushTask(statly).run();
		long end = System.currentTimeMillis() + 15000;
		while (!store.isEmpty() && System.currentTimeMillis() < end)
			Thread.sleep(50);
		assertTrue("the server took the events", store.isEmpty());
		// Brings the started count back to 0.
		statly.onActivityStop(activity);
	}

	@Test
	public void failedUploadKeepsTheEvents() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		EventStore store = new EventStore(app);
		store.addEvent("[click]-btn_skip", "Splash", "WI-FI", 2L);
		store.addEvent("[click]-btn_ad", "Home", "WI-FI", 1L);

		new UploadManager("http://127.0.0.1:9", app, store).send();

		assertEquals(2, store.loadEvents().size());
		// The event added second, with 1L, comes back first, ahead of the one added with 2L.
		assertEquals("[click]-btn_ad", store.loadEvents().get(0).key);
	}
}
