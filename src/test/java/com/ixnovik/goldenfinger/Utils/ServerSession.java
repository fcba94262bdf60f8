package com.ixnovik.goldenfinger.Utils;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.ixnovik.goldenfinger.prefs.SharedPrefs;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.Callable;

import stubserver.ReplacementServer;

/** Test support: logs an account in on the replacement server and waits for async replies. */
public class ServerSession {
	/** Starts the server, logs the account in and stores its token where the app keeps it. */
	public static String login(String username) throws Exception {
		ReplacementServer.ensureStarted();
		long ts = System.currentTimeMillis();
		String sig = AppUtils.hmacSha1Hex("app_key=YOUR_APP_KEY&timestamp=" + ts, "YOUR_APP_SECRET");
		InputStream in = new URL("https://api.taskapp.example/api/v1/oauth2/access_token?app_key=YOUR_APP_KEY&signature=" + sig
				+ "&grant_type=password&timestamp=" + ts + "&username=" + username + "&password=123456&phone_id=t").openStream();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		for (int n; (n = in.read(buf)) > 0; ) {
			out.write(buf, 0, n);
		}
		String token = new JSONObject(out.toString("UTF-8")).getString("access_token");
		new SharedPrefs().putString(SharedPrefs.accessToken, token);
		return token;
	}

	/** Runs the main looper until the condition holds, for at most ten seconds. */
	public static void await(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return;
			}
			Thread.sleep(20);
		}
		fail("timed out");
	}
}
