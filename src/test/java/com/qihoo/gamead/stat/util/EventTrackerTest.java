/*
 * Checks that a 360ad_down_finish event becomes a download record that survives saving and
 * reloading. The event is added, the in-memory list is cleared and reloaded, and the fields of the
 * reloaded record are compared.
 */
package com.qihoo.gamead.stat.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;


import com.qihoo.gamead.AdEvent;
import com.qihoo.gamead.DownloadRecord;
import com.qihoo.gamead.event.QEventService;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EventTrackerTest {

	@Test
	public void downloadFinishRecordSurvivesSaveAndLoad() {
		Robolectric.buildService(QEventService.class).create();
		// downloadedApks is static, so it is cleared to drop records left by earlier tests.
		EventTracker.downloadedApks.clear();
		Map params = new HashMap();
		params.put("packName", "com.example.game");
		params.put("cvc", "3");
		params.put("cvn", "1,2");
		params.put("appSize", "2048");
		AdEvent event = new AdEvent();
		event.name = "360ad_down_finish";
		event.params = params;

		EventTracker.addEvent(event);
		// Cleared again, so isDownloaded can succeed only through what loadDownloadList reads
		// back.
		EventTracker.downloadedApks.clear();
		EventTracker.loadDownloadList();

		assertTrue(EventTracker.isDownloaded("com.example.game"));
		DownloadRecord record = (DownloadRecord) EventTracker.downloadedApks.get(0);
		// The ASCII comma in the cvn value "1,2" comes back as the full-width comma.
		assertEquals("1，2", record.currentVersionName);
		assertEquals("2048", record.appSize);
		// credit was never set in the params and is expected to come back as "0".
		assertEquals("0", record.credit);
	}
}
