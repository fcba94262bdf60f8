/*
 * Checks that the splash countdown opens HomeActivity on its own and writes the whitelist file,
 * and that the ad and skip views open the browser and Home. Skipping must open Home once, with no
 * second start when the countdown runs out later.
 */
package com.ixnovik.goldenfinger.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import com.ixnovik.goldenfinger.GoldenFingerApplication;
import com.ixnovik.goldenfinger.prefs.SharedPrefs;
import com.votue.uu123.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void countdownOpensHomeAndWritesTheWhitelist() throws Exception {
        // Mounted storage is needed for the whitelist to be written under the external storage
        // directory.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        Intent next = null;
        // Polls for up to 10 seconds of real time, running the main looper each pass, until the
        // countdown starts the next screen.
        for (long end = System.currentTimeMillis() + 10000; next == null && System.currentTimeMillis() < end; Thread.sleep(50)) {
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(splash).getNextStartedActivity();
        }
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // The count is 1, matching the single package line in the file.
        assertEquals(1, new SharedPrefs().getInt(SharedPrefs.whiteListNumber, 0));
        File whitelist = new File(Environment.getExternalStorageDirectory(), "scripts/whitelist.ini");
        assertEquals("com.huadiangou.com.myapplication\n", new String(Files.readAllBytes(whitelist.toPath()), "UTF-8"));
    }

    @Test
    public void skipOpensHomeOnceAndTheAdOpensTheBrowser() throws Exception {
        GoldenFingerApplication.dataPath = "default";
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        splash.findViewById(R.id.iv_ad).performClick();
        Intent ad = shadowOf(splash).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), ad.getComponent().getClassName());
        assertEquals("即刻购买", ad.getStringExtra("name"));

        splash.findViewById(R.id.tv_skip).performClick();
        assertEquals(HomeActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        // Waits 2.5 seconds of real time and then runs whatever is due; a countdown still pending
        // would start Home a second time.
        Thread.sleep(2500);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull("the countdown must not open Home again", shadowOf(splash).getNextStartedActivity());
    }
}
