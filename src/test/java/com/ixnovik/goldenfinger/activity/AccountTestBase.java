package com.ixnovik.goldenfinger.activity;

import android.app.Activity;
import android.content.Intent;

import com.ixnovik.goldenfinger.prefs.SharedPrefs;

import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;
import java.util.concurrent.Callable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stubserver.ReplacementServer;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Shared steps of the account tests: the replacement server, logging in through LoginActivity, bounded waits. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public abstract class AccountTestBase {

    @BeforeClass
    public static void startServer() {
        ReplacementServer.ensureStarted();
    }

    /** Logs in as the app does (LoginActivity → access token → account info → Home). */
    static SharedPrefs login(String user, String password) {
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.usernameInput.setText(user);
        login.passwordInput.setText(password);
        login.loginButton.performClick();
        Intent home = waitFor(new Callable<Intent>() {
            public Intent call() {
                return shadowOf(login).getNextStartedActivity();
            }
        });
        assertEquals("com.ixnovik.goldenfinger.activity.HomeActivity", home.getComponent().getClassName());
        return new SharedPrefs();
    }

    /** Runs the main looper until the value is there (not null, not false), for at most 10 s. */
    static <T> T waitFor(Callable<T> value) {
        long end = System.currentTimeMillis() + 10000;
        try {
            while (System.currentTimeMillis() < end) {
                shadowOf(getMainLooper()).idle();
                T v = value.call();
                if (v != null && !Boolean.FALSE.equals(v)) {
                    return v;
                }
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        fail("timed out");
        return null;
    }

    static void waitForToast(final String text) {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    static Intent waitForStart(final Activity activity, Class<?> next) {
        Intent intent = waitFor(new Callable<Intent>() {
            public Intent call() {
                return shadowOf(activity).getNextStartedActivity();
            }
        });
        if (next != null) {
            assertEquals(next.getName(), intent.getComponent().getClassName());
        }
        return intent;
    }

    /** The code of the last SMS the server sent to the phone (the server's /sms outbox). */
    static String smsCode(String phone) throws Exception {
        InputStream in = new URL("https://api.service.example/sms?phone=" + phone).openStream();
        String reply = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        in.close();
        Matcher m = Pattern.compile("(\\d{6})").matcher(reply);
        if (!m.find()) {
            fail("no SMS for " + phone + ": " + reply);
        }
        return m.group(1);
    }
}
