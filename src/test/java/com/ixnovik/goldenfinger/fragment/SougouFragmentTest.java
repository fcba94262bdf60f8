/*
 * Attaches SougouFragment to a bare activity and drives its web view's download listener twice
 * with an APK link, once plain and once with a query string. Each time the download must end in a
 * success toast, leave a non-empty 101.apk in external storage and start a view intent on that
 * file for the installer.
 */
package com.ixnovik.goldenfinger.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.ReplacementServer;

@RunWith(RobolectricTestRunner.class)
public class SougouFragmentTest {

	@Test
	public void pageDownloadIsSavedAndHandedToTheInstaller() throws Exception {
		ReplacementServer.ensureStarted();
		FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		SougouFragment fragment = new SougouFragment();
		activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
		// A short idle lets the fragment finish the setup it posts after commit, so the static
		// webView has its download listener.
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));

		download(activity, "https://content.taskapp.example/files/apk/101.apk");
		// A link with a query string is saved under the file's own name, and installed too.
		download(activity, "https://content.taskapp.example/files/apk/101.apk?from=page");
	}

	static void download(FragmentActivity activity, String url) throws Exception {
		// Cleared first, so a success toast from the previous download cannot end the wait at
		// once.
		ShadowToast.reset();
		shadowOf(SougouFragment.webView).getDownloadListener().onDownloadStart(
				url, "", "", "application/vnd.android.package-archive", 0);
		long end = System.currentTimeMillis() + 15000;
		// Polls for up to 15 s, running the main looper so the download's posted toast and install
		// start can run.
		while (!"下载成功".equals(ShadowToast.getTextOfLatestToast()) && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}

		assertEquals("下载成功", ShadowToast.getTextOfLatestToast());
		// Both links must land on this one name, so the query string never reaches the file name.
		File apk = new File(Environment.getExternalStorageDirectory(), "101.apk");
		assertTrue(apk.length() > 0);
		// Each download consumes its own install intent from the queue, in order.
		Intent install = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals(apk.getAbsolutePath(), install.getData().getPath());
	}
}
