/*
 * Drives BrowserActivity under Robolectric and plays the web engine's part by calling the WebView
 * shadow's download listener and chrome client directly. Each test opens the page through open(),
 * which passes the url and name extras and then runs the main looper long enough for the delayed
 * WebView to exist. Download tests start the stub server and run the DownloadService the activity
 * asked for. They then accept the file dialog through download() and poll notifications with
 * ServerSession.await. The notification helper keeps its manager in a static field, so that field
 * is cleared around every test; BrowserActivity.customViewShowing is also static and is checked
 * after each video ends.
 */
package com.ixnovik.goldenfinger.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.content.pm.ActivityInfo;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.VideoView;
import android.webkit.DownloadListener;
import android.widget.TextView;

import com.ixnovik.goldenfinger.NotificationHelper;
import com.ixnovik.goldenfinger.Utils.GoldenFingerDbHelper;
import com.ixnovik.goldenfinger.Utils.ServerSession;
import com.ixnovik.goldenfinger.service.DownloadService;
import com.votue.uu123.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;

import stubserver.ReplacementServer;

@RunWith(RobolectricTestRunner.class)
public class BrowserActivityTest {
	/**
	 * The page every test opens; the first test checks that the WebView loaded it unchanged.
	 */
	static final String HELP = "https://content.taskapp.example/website/android/help";

	/** Each test is a fresh process for the notification helper, which keeps the first context it is given. */
	@Before
	@After
	public void forgetNotificationManager() throws Exception {
		// getDeclaredField reaches the private static field, and set(null, null) passes null as
		// the instance because the field is static; running before and after keeps a leftover
		// manager from leaking into or out of any test.
		Field manager = NotificationHelper.class.getDeclaredField("notificationManager");
		manager.setAccessible(true);
		manager.set(null, null);
	}

	/**
	 * Builds the activity through create, start and resume with both extras, then advances the
	 * main looper 20 ms, twice the delay, so activity.webView is set when the caller gets it.
	 */
	BrowserActivity open(String url, String name) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), BrowserActivity.class).putExtra("url", url).putExtra("name", name);
		BrowserActivity activity = Robolectric.buildActivity(BrowserActivity.class, intent).setup().get();
		// The WebView is built 10 ms after onCreate.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
		return activity;
	}

	@Test
	public void opensThePageAndShowsItsTitleCutTo14Characters() {
		BrowserActivity activity = open(HELP, "帮助");
		assertEquals("帮助", activity.titleText.getText().toString());
		ShadowWebView web = shadowOf(activity.webView);
		assertEquals(HELP, web.getLastLoadedUrl());

		// The engine reports the page loaded and its title.
		web.performSuccessfulPageLoadClientCallbacks();
		// The full load and the long title are both reported before the bar and the title are
		// checked.
		web.getWebChromeClient().onProgressChanged(activity.webView, 100);
		web.getWebChromeClient().onReceivedTitle(activity.webView, "金手指帮助中心：任务奖励与提现常见问题");
		// The reported title has 19 characters; the activity keeps the first 14 and appends three
		// dots, which is what this string spells out.
		assertEquals("金手指帮助中心：任务奖励与提...", activity.titleText.getText().toString());
		assertEquals(View.GONE, activity.progressBar.getVisibility());
	}

	@Test
	public void downloadsFromThePageAreRecordedAndNotifiedAndEachNotificationOpensTheList() throws Exception {
		ReplacementServer.ensureStarted();
		Application app = RuntimeEnvironment.getApplication();
		BrowserActivity activity = open(HELP, "帮助");
		// The host runs the service the browser started.
		Intent service = shadowOf(app).getNextStartedService();
		assertEquals(DownloadService.class.getName(), service.getComponent().getClassName());
		// Robolectric only records services an activity starts, so the service is created and
		// given one start command (flags 0, start id 1) by hand.
		Robolectric.buildService(DownloadService.class, service).create().startCommand(0, 1);

		// Each download returns its row id in the downloads table, and the loops below look
		// notifications up by those ids, so a notification's id is its row id.
		int[] ids = { download(activity, "102.apk"), download(activity, "103.apk") };
		NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		for (int id : ids) {
			// Polls until this id has a notification whose text starts with the completion prefix.
			ServerSession.await(() -> {
				Notification n = shadowOf(manager).getNotification(id);
				return n != null && shadowOf(n).getContentText().toString().startsWith("下载完成");
			});
		}
		// The title is the download prefix plus the file name, checked on the first file.
		assertEquals("下载：102.apk", shadowOf(shadowOf(manager).getNotification(ids[0])).getContentTitle().toString());

		// Tapping a notification removes it, and only it, and opens the download screen.
		for (int id : ids) {
			// Expected count after the tap is one fewer than now, so a tap that also cleared
			// another notification fails the size check.
			int left = shadowOf(manager).size() - 1;
			// Sends the notification's PendingIntent as a tap would.
			shadowOf(manager).getNotification(id).contentIntent.send();
			ServerSession.await(() -> shadowOf(manager).getNotification(id) == null);
			assertEquals(left, shadowOf(manager).size());
			// getNextStartedActivity pops one intent per call, so each tap must start its own
			// DownloadActivity.
			assertEquals(DownloadActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		}
		// A fresh download list, whose back row is expected to finish it.
		DownloadActivity downloads = Robolectric.buildActivity(DownloadActivity.class).setup().get();
		downloads.findViewById(R.id.rl_back).performClick();
		assertTrue(downloads.isFinishing());
	}

	/** Takes the file the page offers (OK in the dialog); returns the id its download row got, once the file is there. */
	static int download(BrowserActivity activity, String name) throws Exception {
		// The last path segment is the name the dialog should offer.
		String url = "https://content.taskapp.example/files/apk/" + name;
		// User agent and content disposition are empty, the MIME type is the package type and the
		// length is 2048, so the name can only come from the URL.
		shadowOf(activity.webView).getDownloadListener().onDownloadStart(url, "", "", "application/vnd.android.package-archive", 2048);
		assertEquals(name, offeredName());
		ShadowAlertDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();

		// Reads the row the accepted download wrote, matched by file name: row id, path on disk
		// and source URL, with the column name spelled as the table has it.
		Cursor row = new GoldenFingerDbHelper(RuntimeEnvironment.getApplication()).getReadableDatabase().query("downloads",
				new String[] { "_id", "local_path", "orign_url" }, "filename=?", new String[] { name }, null, null, null);
		assertTrue(row.moveToFirst());
		int id = row.getInt(0);
		File file = new File(row.getString(1));
		assertEquals(url, row.getString(2));
		row.close();
		// The row is read right after the tap but the file fills later, so this waits until the
		// file on disk is non-empty.
		ServerSession.await(() -> file.length() > 0);
		return id;
	}

	static String offeredName() {
		// Reads the latest dialog, so it must be called right after the onDownloadStart it checks.
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		return ((TextView) dialog.findViewById(R.id.tv_filename)).getText().toString();
	}

	@Test
	public void theOfferedNameComesFromTheAttachmentHeaderOrTheUrlWithoutPathCharacters() {
		DownloadListener listener = shadowOf(open(HELP, "帮助").webView).getDownloadListener();
		// From the attachment name a/b?.pdf the slash and question mark are dropped, giving
		// ab.pdf.
		listener.onDownloadStart("https://content.taskapp.example/files/x", "", "attachment;filename=a/b?.pdf", "application/pdf", 10);
		assertEquals("ab.pdf", offeredName());
		// An inline disposition names no file, so the last URL segment, x, is offered.
		listener.onDownloadStart("https://content.taskapp.example/files/x", "", "inline", "application/pdf", 10);
		assertEquals("x", offeredName());
		// A URL ending in "/" gets a random name with the type's extension.
		listener.onDownloadStart("https://content.taskapp.example/files/", "", "", "application/pdf", 10);
		// Eight lower-case letters or digits, then the extension for application/pdf.
		assertTrue(offeredName().matches("[a-z0-9]{8}\\.pdf"));
	}

	@Test
	public void aFileTheServerLacksEndsInAFailedNotification() throws Exception {
		ReplacementServer.ensureStarted();
		Application app = RuntimeEnvironment.getApplication();
		BrowserActivity activity = open(HELP, "帮助");
		Robolectric.buildService(DownloadService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
		// The server lacks this file, and the length given is 0.
		shadowOf(activity.webView).getDownloadListener().onDownloadStart("https://content.taskapp.example/files/apk/1.apk", "", "", "application/vnd.android.package-archive", 0);
		ShadowAlertDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();

		NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// Any notification carrying the failure text passes; its id is not checked, since no row
		// id is read here.
		ServerSession.await(() -> shadowOf(manager).getAllNotifications().stream()
				.anyMatch(n -> "下载失败".equals(String.valueOf(shadowOf(n).getContentText()))));
	}

	@Test
	public void aFullscreenVideoTurnsLandscapeUntilItEnds() {
		BrowserActivity activity = open(HELP, "帮助");
		// A FrameLayout whose focused child is a VideoView; setFocusable comes first because
		// requestFocus does nothing on a view that cannot take focus.
		FrameLayout frame = new FrameLayout(activity);
		VideoView video = new VideoView(activity);
		frame.addView(video);
		video.setFocusable(true);
		video.requestFocus();
		// The custom-view callback does nothing here.
		shadowOf(activity.webView).getWebChromeClient().onShowCustomView(frame, () -> { });
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
		assertEquals(View.GONE, activity.contentLayout.getVisibility());

		// Ending playback through the VideoView's completion listener is expected to undo
		// everything: portrait orientation, visible page and the static flag cleared.
		shadowOf(video).getOnCompletionListener().onCompletion(null);
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
		assertEquals(View.VISIBLE, activity.contentLayout.getVisibility());
		assertFalse(BrowserActivity.customViewShowing);

		// A page video drawn on a surface: the injected script tells the page object when it ends.
		FrameLayout surfaceFrame = new FrameLayout(activity);
		SurfaceView surface = new SurfaceView(activity);
		surfaceFrame.addView(surface);
		// setFocusableInTouchMode(true) also makes the view focusable, so requestFocus can give
		// the SurfaceView focus.
		surface.setFocusableInTouchMode(true);
		surface.requestFocus();
		shadowOf(activity.webView).getWebChromeClient().onShowCustomView(surfaceFrame, () -> { });
		// With no VideoView to listen to, the activity loads a script URL that calls
		// notifyVideoEnd on the page object; the test then calls that interface itself, as the
		// page would.
		assertTrue(shadowOf(activity.webView).getLastLoadedUrl().contains("_VideoEnabledWebView.notifyVideoEnd()"));
		((VideoEndInterface) shadowOf(activity.webView).getJavascriptInterface("_VideoEnabledWebView")).notifyVideoEnd();
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
		assertFalse(BrowserActivity.customViewShowing);

		// A view that is not a frame is not taken, and the page stays in sight.
		shadowOf(activity.webView).getWebChromeClient().onShowCustomView(new View(activity), () -> { });
		// A plain View is refused, so the content layout is never hidden.
		assertEquals(View.VISIBLE, activity.contentLayout.getVisibility());
	}
}
