/*
 * Checks HotAppsService against the replacement test server. Once created, the service fetches the
 * hot app list and downloads the apps one after another, moving currentIndex past each one. The
 * second test feeds a list by hand whose first URL fails, and expects the second app to be
 * downloaded anyway. Both tests idle the main looper and sleep in turn for at most 20 seconds, so
 * main-thread callbacks keep running while the downloads take real time.
 */
package com.ixnovik.goldenfinger.service;

import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import stubserver.ReplacementServer;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HotAppsServiceTest {

    @Test
    public void fetchesTheHotAppsAndDownloadsThemOneAfterAnother() throws Exception {
        ReplacementServer.ensureStarted();
        HotAppsService service = Robolectric.buildService(HotAppsService.class).create().get();
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end
                && (service.downloadQueue.isEmpty() || service.currentIndex < service.downloadQueue.size())) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(service.downloadQueue.size() > 0);
        assertTrue(service.currentIndex == service.downloadQueue.size());
        String url = service.downloadQueue.get(0).getUrl();
        // The stored file is named after the URL's last path segment, so .../apk/102.apk ends up
        // as apps/102.apk on external storage.
        File first = new File(new File(Environment.getExternalStorageDirectory(), "apps"), url.substring(url.lastIndexOf('/') + 1));
        assertTrue(first.length() > 0);
    }

    @Test
    public void aFailedDownloadIsSkippedForTheNextApp() throws Exception {
        ReplacementServer.ensureStarted();
        // The service is built without create(), so onCreate does not run and only the hand-fed
        // list is used.
        HotAppsService service = Robolectric.buildService(HotAppsService.class).get();
        // 999.apk is expected to fail. currentIndex must still reach 2, which shows that the
        // failure moves on to 102.apk.
        new HotAppsResponseListener(service).parseAppList("{\"status\":true,\"Data\":["
                + "{\"AppUrl\":\"https://content.taskapp.example/files/apk/999.apk\"},"
                + "{\"AppUrl\":\"https://content.taskapp.example/files/apk/102.apk\"}]}");
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end && service.currentIndex < 2) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(service.currentIndex == 2);
        assertTrue(new File(new File(Environment.getExternalStorageDirectory(), "apps"), "102.apk").length() > 0);
    }
}
