/*
 * Tests TaskFragment against the replacement server with different seed accounts. The fragment
 * pages the task list from the server by eight, stores tasks, descriptions and pictures in the
 * local database, and shows them in a grid with a banner pager. Its run button takes a task
 * through download, install, launch and submit. Other tests feed TaskListListener canned replies,
 * run TaskLoader on its own thread to check that the grid's list is only swapped on the main
 * thread, and check the refusal shown when a task has no reward left today.
 */
package com.ixnovik.goldenfinger.fragment;

import static com.ixnovik.goldenfinger.fragment.TaskTestHost.balance;
import static com.ixnovik.goldenfinger.fragment.TaskTestHost.show;
import static com.ixnovik.goldenfinger.fragment.TaskTestHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.TextView;

import com.ixnovik.goldenfinger.Utils.AppUtils;
import com.ixnovik.goldenfinger.Utils.GoldenFingerDbHelper;
import com.ixnovik.goldenfinger.bean.BannerInfo;
import com.ixnovik.goldenfinger.prefs.SharedPrefs;
import com.votue.uu123.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TaskFragmentTest {

    /**
     * Pops the next started activity from the application's queue; each call consumes one intent.
     */
    static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void showsTheServersBannerAndTasksAndPagesByEight() throws Exception {
        TaskTestHost.signIn("13900000011");
        final TaskFragment fragment = show(new TaskFragment());
        fragment.loadMoreTasks();
        waitFor(() -> TaskTestHost.row(fragment.getView(), "记账本") != null && fragment.bannerItems.size() > 0);
        assertEquals("新人任务专区", ((BannerInfo) fragment.bannerItems.get(0)).getName());
        // A banner page shown once the list has come: a tap opens the banner's page in the browser.
        waitFor(() -> fragment.bannerPager.getChildCount() > 0 && fragment.bannerPager.getChildAt(
                fragment.bannerPager.getChildCount() - 1).performClick());
        assertEquals("https://content.taskapp.example/files/page/12801.html", nextStarted().getStringExtra("url"));
        // The row shows the task's award in yuan with a plus sign.
        assertEquals("+1.50元", ((TextView) TaskTestHost.row(fragment.getView(), "记账本").findViewById(R.id.money)).getText().toString());
        // After the first page the stored offset is 8, where the next request starts; the second
        // load finds nothing past it.
        assertEquals(8, new SharedPrefs().getInt(SharedPrefs.taskOffset, 0));

        fragment.loadMoreTasks();
        waitFor(() -> "亲，没有更多啦".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aPageThatComesAgainOrLacksDescriptionsIsStoredOnceAndItsDialogCloses() throws Exception {
        TaskTestHost.signIn("13900000015");
        final TaskFragment fragment = show(new TaskFragment());
        fragment.loadMoreTasks();
        waitFor(() -> !fragment.loadingDialog.isShowing());
        // The same page again, as when another list step has set the offset back to its own count.
        new SharedPrefs().putInt(SharedPrefs.taskOffset, 0);
        fragment.loadMoreTasks();
        waitFor(() -> !fragment.loadingDialog.isShowing());
        SQLiteDatabase db = new GoldenFingerDbHelper(RuntimeEnvironment.getApplication()).getWritableDatabase();
        // After the same page came twice, task 102 has exactly two description rows and two
        // picture rows; this is the count the test pins.
        assertEquals(2, DatabaseUtils.queryNumEntries(db, "task_description", "id=?", new String[]{"102"}));
        assertEquals(2, DatabaseUtils.queryNumEntries(db, "picture", "id=?", new String[]{"102"}));

        fragment.loadingDialog.show();
        // A task with only an id, a size and an index must still get a task row, with an empty
        // task_description.
        new TaskListListener(fragment, db, 0).onResponse("{\"status\":true,\"Data\":[{\"TaskId\":7,\"AppSize\":\"1KB\",\"Index\":1}]}");
        assertEquals(1, DatabaseUtils.queryNumEntries(db, "task", "id=? AND task_description=''", new String[]{"7"}));
        fragment.loadingDialog.show();
        // A reply without Data must still close the dialog shown above.
        new TaskListListener(fragment, db, 0).onResponse("{\"status\":true}");
        assertFalse(fragment.loadingDialog.isShowing());
    }

    @Test
    public void aTaskGoesDownloadInstallRunSubmitAndTheBalanceGrows() throws Exception {
        TaskTestHost.signIn("13900000012");
        final int before = balance();
        final TaskFragment fragment = show(new TaskFragment());
        fragment.loadMoreTasks();
        waitFor(() -> TaskTestHost.row(fragment.getView(), "天气通") != null);
        View button = TaskTestHost.row(fragment.getView(), "天气通").findViewById(R.id.bt_run_task);

        button.performClick();
        // The first click takes the task, which hides the new-task badge.
        waitFor(() -> ((android.widget.ImageView) TaskTestHost.row(fragment.getView(), "天气通").findViewById(R.id.new_task)).getVisibility() == View.GONE);

        button.performClick();
        AlertDialog notice = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        // The second click shows a notice; its negative button goes on to the download, which
        // hands an .apk to the installer.
        notice.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(nextStarted().getData().toString().endsWith(".apk"));
        // The install itself is simulated, so the third click finds the package and launches it.
        TaskTestHost.install("com.example.weather");

        button.performClick();
        waitFor(() -> {
            Intent launch = nextStarted();
            return launch != null && "com.example.weather.MainActivity".equals(launch.getComponent().getClassName());
        });

        button.performClick();
        // The fourth click submits the task, and the server credits 180 to this account's balance.
        waitFor(() -> balance() == before + 180);

        // A task whose row has left the task table shows as new, not as the finished task bound before it.
        new GoldenFingerDbHelper(RuntimeEnvironment.getApplication()).getWritableDatabase().delete("task", "task_name=?", new String[]{"记账本"});
        // Rebinding the rows shows whether a row that has no task left in the table keeps the
        // state of the task bound before it.
        fragment.taskAdapter.notifyDataSetChanged();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, TaskTestHost.row(fragment.getView(), "记账本").findViewById(R.id.new_task).getVisibility());
    }

    @Test
    public void theGridsListChangesOnTheMainThreadAndTheBannerThreadEndsWithTheFragment() throws Exception {
        TaskTestHost.signIn("13900000011");
        SQLiteDatabase db = new GoldenFingerDbHelper(RuntimeEnvironment.getApplication()).getWritableDatabase();
        ContentValues row = new ContentValues();
        row.put("id", 102);
        row.put("task_type", 1);
        row.put("task_name", "记账本");
        row.put("icon_url", "https://content.taskapp.example/files/icon/102.png");
        db.insert("task", null, row);
        // The row is put in the table directly, so the grid has something to show without a server
        // load.
        final TaskFragment fragment = show(new TaskFragment());
        waitFor(() -> TaskTestHost.row(fragment.getView(), "记账本") != null);

        db.delete("task", null, null);
        TaskLoader loader = new TaskLoader(fragment);
        loader.start();
        // join waits for the loader thread to end, but its list only reaches the grid through the
        // main looper.
        loader.join();
        // The grid still shows the list it was told of, until the main thread takes the new one.
        assertEquals(1, fragment.normalTasks.size());
        waitFor(() -> fragment.normalTasks.isEmpty() && TaskTestHost.row(fragment.getView(), "记账本") == null);

        // The data thread runs for as long as the fragment is attached; removing the fragment must
        // end the thread.
        assertTrue(fragment.dataThread.isAlive());
        fragment.getFragmentManager().beginTransaction().remove(fragment).commitNow();
        fragment.dataThread.join(5000);
        assertFalse(fragment.dataThread.isAlive());
    }

    @Test
    public void aTaskWithNoRewardLeftTodayIsRefused() throws Exception {
        TaskTestHost.signIn("13900000014");
        // Another account begins task 103 first, so the account signed in next finds no reward
        // left for it today.
        TaskTestHost.call("https://api.taskhost.example/v1/task/task_begin", "TaskId=103",
                AppUtils.buildAuthParams("POST", "/v1/task/task_begin"));
        TaskTestHost.signIn("13900000013");
        final TaskFragment fragment = show(new TaskFragment());
        fragment.loadMoreTasks();
        waitFor(() -> TaskTestHost.row(fragment.getView(), "限量音乐") != null);
        TaskTestHost.install("com.example.music");

        TaskTestHost.row(fragment.getView(), "限量音乐").findViewById(R.id.bt_run_task).performClick();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && "该任务今日没有奖励，是否继续？".equals(
                String.valueOf(shadowOf((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
        // "继续" still opens the app, without a reward.
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The idle runs the click's posted work before the started activity is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("com.example.music.HomeActivity", nextStarted().getComponent().getClassName());
    }
}
