/*
 * Checks the LoadingActivity chain of task-list requests. A full run against the server must end
 * by starting SplashActivity, with task, description and picture rows stored. The error and
 * response listeners are also called directly, to check the offline toast, the retry limit, and
 * that empty or odd lists still move the chain on. The listeners act on the activity's database,
 * preferences, installed-package list and handler. The last test sets these fields by hand,
 * because that activity never runs onCreate.
 */
package com.ixnovik.goldenfinger.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.TextView;

import com.android.volley.NoConnectionError;
import com.android.volley.RequestQueue;
import com.android.volley.ServerError;
import com.ixnovik.goldenfinger.GoldenFingerApplication;
import com.ixnovik.goldenfinger.Utils.GoldenFingerDbHelper;
import com.ixnovik.goldenfinger.prefs.SharedPrefs;
import com.votue.uu123.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class LoadingActivityTest {

    @Test
    public void loadingFillsTheTablesFromTheServerThenOpensSplash() throws Exception {
        // The server is started before the activity is set up, so it is up when the loading chain
        // sends its first request.
        stubserver.ReplacementServer.ensureStarted();
        LoadingActivity loading = Robolectric.setupActivity(LoadingActivity.class);
        Intent next = null;
        // Polls for up to 60 seconds of real time. Each pass moves the main looper's clock on by
        // 50 ms so that posted chain steps and delayed messages run, then checks whether the next
        // screen has been started.
        for (long end = System.currentTimeMillis() + 60000; next == null && System.currentTimeMillis() < end; Thread.sleep(50)) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            next = shadowOf(loading).getNextStartedActivity();
        }
        assertNotNull("no splash after loading", next);
        assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
        // The progress label must already show its finished text when Splash is started.
        assertEquals("数据加载完成，正在处理···", ((TextView) loading.findViewById(R.id.tv_pb)).getText().toString());
        SQLiteDatabase db = new GoldenFingerDbHelper(loading).getReadableDatabase();
        // One list per step of the chain: 64, 1, 4, 2, 32, 8 and 16.
        Cursor types = db.rawQuery("select distinct task_type from task order by task_type", null);
        StringBuilder seen = new StringBuilder();
        while (types.moveToNext()) {
            seen.append(types.getInt(0)).append(' ');
        }
        types.close();
        // The trailing space comes from the loop, which appends one after every type; the order
        // comes from the query's order by, not from the chain.
        assertEquals("1 2 4 8 16 32 64 ", seen.toString());
        assertTrue(count(db, "task_description") > 0);
        assertTrue(count(db, "picture") > 0);
    }

    @Test
    public void offlineErrorTellsTheUserToExit() {
        // buildActivity without setup creates the activity without onCreate, so no loading chain
        // runs and the listener is tested on its own.
        LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class).get();
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, a NoConnectionError must give the toast asking the user to exit
        // and retry.
        shadowOf(cm).setActiveNetworkInfo(null);
        new RegistTaskErrorListener(loading).onErrorResponse(new NoConnectionError());
        // Runs the toast the listener posted to the main looper.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("网络连接不可用，请退出重试", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aListTheServerKeepsFailingIsAskedForThreeTimesThenTheUserIsToldToExit() {
        LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class).get();
        // Requests are counted as queued; the stopped queue sends none.
        GoldenFingerApplication.requestQueue.stop();
        int[] sent = {0};
        GoldenFingerApplication.requestQueue.addRequestEventListener((request, event) -> {
            if (event == RequestQueue.RequestEvent.REQUEST_QUEUED) {
                sent[0]++;
            }
        });
        // Four failures are reported, but only three requests get queued: the first three each
        // send the list again, and the fourth gives up with the exit toast.
        for (int i = 0; i < 4; i++) {
            new NotOngoingTaskErrorListener(loading).onErrorResponse(new ServerError());
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, sent[0]);
        assertEquals("网络连接不可用，请退出重试", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void listsWithoutDescriptionsDataOrSharesOrWithABrokenTaskStillGoOn() {
        LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class).get();
        // These fields are normally set by onCreate; the listeners read them, so they are filled
        // by hand here.
        loading.database = new GoldenFingerDbHelper(loading).getWritableDatabase();
        loading.preferences = new SharedPrefs();
        loading.installedPackages = new ArrayList();
        // A one-task list with no description field; %d takes the task id, given below as 6401,
        // 101 and 1601 for the game, plain and share listeners.
        String noDescription = "{\"status\":true,\"Data\":[{\"TaskId\":%d,\"AppSize\":\"1KB\",\"Index\":1}]}";
        new GameTaskListener(loading).onResponse(String.format(noDescription, 6401));
        new TaskListener(loading).onResponse(String.format(noDescription, 101));
        new ShareTaskListener(loading).onResponse(String.format(noDescription, 1601));
        // All three tasks are still stored, each with an empty description rather than being
        // skipped.
        assertEquals(3, count(loading.database, "task WHERE task_description=''"));
        // Each list goes on to the next step (3, 4, 10): without Data, with a task lacking its size, with no share task.
        String[] bodies = {"{\"status\":true}", "{\"status\":true,\"Data\":[{\"TaskId\":102}]}", "{\"status\":false}"};
        for (String body : bodies) {
            // Clears the messages the last body posted, so hasMessages sees only what this body
            // posts.
            loading.handler.removeCallbacksAndMessages(null);
            new GameTaskListener(loading).onResponse(body);
            new TaskListener(loading).onResponse(body);
            new ShareTaskListener(loading).onResponse(body);
            // The body is the assertion message, so a failure names the response that stopped the
            // chain.
            assertTrue(body, loading.handler.hasMessages(3) && loading.handler.hasMessages(4) && loading.handler.hasMessages(10));
        }
        // The steps themselves are not this test's.
        loading.handler.removeCallbacksAndMessages(null);
        // A filter that matches every request drops anything the listeners queued, so none of it
        // is sent after this test.
        GoldenFingerApplication.requestQueue.cancelAll((RequestQueue.RequestFilter) request -> true);
    }

    /**
     * The name is pasted after "from", so it can be a table followed by a WHERE clause, as in the
     * description check; the cursor is closed before the count is returned.
     */
    private static int count(SQLiteDatabase db, String table) {
        Cursor c = db.rawQuery("select count(*) from " + table, null);
        c.moveToFirst();
        int n = c.getInt(0);
        c.close();
        return n;
    }
}
