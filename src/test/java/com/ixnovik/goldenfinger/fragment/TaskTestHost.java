/*
 * Serves as the host for the fragment tests. It starts the replacement server, signs an account in
 * through the token endpoint, reads the balance back, and makes direct HTTPS calls with an
 * optional form body and headers. show puts a fragment in a plain activity, row finds a task's
 * grid row by name, install puts a package on the shadow package manager, and waitFor runs the
 * main looper until a condition holds. storeInternalTasks and takeNewBatch drive HomeActivity
 * through its new-batch dialog so that the internal tasks land in the task table. Nearly every
 * call needs signIn first, because the server and the stored access token come from it.
 */
package com.ixnovik.goldenfinger.fragment;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.FrameLayout;

import com.ixnovik.goldenfinger.GoldenFingerApplication;
import com.ixnovik.goldenfinger.Utils.AppUtils;
import com.ixnovik.goldenfinger.Utils.GoldenFingerDbHelper;
import com.ixnovik.goldenfinger.activity.HomeActivity;
import com.ixnovik.goldenfinger.prefs.SharedPrefs;
import com.votue.uu123.R;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.OutputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.Map;
import java.util.Scanner;
import java.util.concurrent.Callable;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

import stubserver.ReplacementServer;

/** The host's part in the task tests: server, a signed-in account, a screen for a fragment, waits. */
public class TaskTestHost {

    /** Starts the server and signs the app in as the given seed account (password 123456). */
    public static void signIn(String user) throws Exception {
        // Every sign-in first makes sure the server is up, so the tests need no setup of their own
        // for it.
        ReplacementServer.ensureStarted();
        // The signature is computed over the same app_key and timestamp that the query below
        // sends; changing one without the other changes the signature the server receives.
        String sig = AppUtils.hmacSha1Hex("app_key=YOUR_APP_KEY&timestamp=1", "YOUR_APP_SECRET");
        JSONObject login = call("https://api.taskapp.example/api/v1/oauth2/access_token?app_key=YOUR_APP_KEY&signature="
                + sig + "&grant_type=password&timestamp=1&username=" + user + "&password=123456&phone_id=t", null, null);
        // A later signIn overwrites this token, which is how a test switches accounts.
        new SharedPrefs().putString(SharedPrefs.accessToken, login.getString("access_token"));
    }

    /** The signed-in account's balance on the server, in fen. */
    public static int balance() throws Exception {
        // The path given to buildAuthParams matches the request's path, and the method matches the
        // GET the connection makes by default.
        return call("https://api.taskapp.example/api/v1/account/info", null,
                AppUtils.buildAuthParams("GET", "/api/v1/account/info")).getInt("money");
    }

    /**
     * Signs in the internal account, whose Home takes a new batch ("换一批"): its list listener stores each task
     * with its task code and the config and prop files to fetch. Returns the first task stored.
     */
    public static JSONObject storeInternalTasks() throws Exception {
        signIn("13900000016");
        // Set before Home is built, so Home starts with the internal flag already stored.
        new SharedPrefs().putInt(SharedPrefs.internal, 1);
        GoldenFingerApplication.dataPath = "default"; // the channel, read by the guide
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        takeNewBatch(home.get());
        // Home is torn down once the batch is stored; only the task table is kept.
        home.pause().stop().destroy();
        Cursor row = new GoldenFingerDbHelper(RuntimeEnvironment.getApplication()).getReadableDatabase()
                .rawQuery("SELECT task_name, app_package_name, app_launch_activity, money FROM task WHERE task_type=1 ORDER BY task_index", null);
        // The batch must have stored at least one task_type 1 row; the first one by task_index
        // becomes the returned task.
        assertTrue(row.moveToFirst());
        // The keys follow the server's field names, and TaskAwardTotal takes the row's money
        // column.
        JSONObject task = new JSONObject().put("TaskName", row.getString(0)).put("AppPackageName", row.getString(1))
                .put("AppLaunchActivity", row.getString(2)).put("TaskAwardTotal", row.getInt(3));
        row.close();
        // Home's own starts (the subsidy offer) and broadcasts are not the test's
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        shadowOf(RuntimeEnvironment.getApplication()).clearBroadcastIntents();
        return task;
    }

    /** Offers Home a new batch as a finished task does, takes it ("换一批") and waits until its progress dialog closes. */
    public static void takeNewBatch(Activity home) throws Exception {
        // Home answers this broadcast with the new-batch question.
        home.sendBroadcast(new Intent("task_finish"));
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing()
                && "这一批任务已基本完成，是否换一批".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Waits until the latest dialog is the progress dialog; until then the question dialog
        // stays the latest one.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog);
        // Held in a local variable so the wait below follows this dialog even if another dialog
        // becomes the latest.
        AlertDialog progress = ShadowAlertDialog.getLatestAlertDialog();
        waitFor(() -> !progress.isShowing());
    }

    public static JSONObject call(String url, String form, Map<String, String> headers) throws Exception {
        HttpsURLConnection c = (HttpsURLConnection) new URL(url).openConnection();
        // A null KeyStore makes the factory use the default trust store.
        TrustManagerFactory f = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        f.init((KeyStore) null);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(null, f.getTrustManagers(), null);
        c.setSSLSocketFactory(ssl.getSocketFactory());
        // Headers are set before the output is opened, because request properties cannot be set
        // once the connection is made.
        if (headers != null) {
            for (Map.Entry<String, String> h : headers.entrySet()) {
                c.setRequestProperty(h.getKey(), h.getValue());
            }
        }
        if (form != null) {
            // Writing a body turns the request into a POST; with no form the connection stays a
            // GET.
            c.setDoOutput(true);
            try (OutputStream out = c.getOutputStream()) {
                out.write(form.getBytes(StandardCharsets.UTF_8));
            }
        }
        // The \A delimiter makes next() return the whole body as one token; an error status makes
        // getInputStream throw, which fails the test.
        return new JSONObject(new Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A").next());
    }

    /** Shows the fragment in a plain activity, as HomeActivity's pager does. */
    public static <F extends Fragment> F show(F fragment) {
        // A plain activity with no layout, so the container below gets android.R.id.custom as the
        // view to add into.
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        container.setId(android.R.id.custom);
        activity.setContentView(container);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.custom, fragment).commitNow();
        // The idle runs what the fragment posted while it was being created, so its first views
        // are in place on return.
        shadowOf(Looper.getMainLooper()).idle();
        return fragment;
    }

    /** The row of the grid that shows the named task, or null while it is not laid out. */
    public static View row(View screen, String name) {
        RecyclerView grid = (RecyclerView) screen.findViewById(R.id.rv_task);
        // Only laid-out children are checked, so a row scrolled out of the grid also gives null.
        for (int i = 0; i < grid.getChildCount(); i++) {
            TextView text = (TextView) grid.getChildAt(i).findViewById(R.id.name);
            // contentEquals compares the characters, so a styled text still matches the plain
            // name.
            if (text != null && name.contentEquals(text.getText())) {
                return grid.getChildAt(i);
            }
        }
        return null;
    }

    /** The system's part of an install: the package is now on the device. */
    public static void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        // Only the package name is set; no activities or label come with it.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    /** Runs the main looper until the condition holds (network replies and worker threads), at most 15 s. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            // The looper runs before each check, so results posted by network replies and worker
            // threads are in when the condition is read.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            // After 15 s the assertion fails with "timed out" instead of looping on.
            assertTrue("timed out", System.currentTimeMillis() < end);
            // The sleep gives worker threads time to progress between checks.
            Thread.sleep(50);
        }
    }
}
