/*
 * Posts a download notification with id 7, then hands NotificationReceiver an intent that names
 * that id and a screen. The notification is expected to be gone afterwards and DownloadActivity to
 * be started.
 */
package com.ixnovik.goldenfinger.receiver;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.ixnovik.goldenfinger.NotificationHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class NotificationReceiverTest {
    @Test
    public void cancelsTheNotificationNamedInTheIntentAndOpensItsScreen() {
        Application app = RuntimeEnvironment.getApplication();
        NotificationHelper helper = NotificationHelper.getInstance().init(app);
        helper.notify(helper.buildNotification(android.R.drawable.stat_sys_download, "下载：a.apk", "等待中...", "", true, 0), 7);
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Exactly one notification is showing before the receiver runs, so the later count of zero
        // shows that this one was cancelled.
        assertEquals(1, Shadows.shadowOf(manager).size());

        // The id is passed as the string "7" and must match the int 7 given to notify. The clazz
        // extra is a simple class name, which is expected to resolve to the activity package named
        // in the last assertion.
        new NotificationReceiver().onReceive(app, new Intent().putExtra("clazz", "DownloadActivity").putExtra("notification_id", "7"));

        assertEquals(0, Shadows.shadowOf(manager).size());
        assertEquals("com.ixnovik.goldenfinger.activity.DownloadActivity", Shadows.shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
