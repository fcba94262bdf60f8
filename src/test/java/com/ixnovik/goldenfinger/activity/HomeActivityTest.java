/*
 * Exercises HomeActivity: its tabs for the public and internal builds, chosen by the internal
 * pref, and the header and settings links. It also covers the game panel and the exit that takes
 * three presses of back, the version-check and forced-update dialogs, and the offer of a new task
 * batch. Tests that wait on the stub server or on timers use the local waitFor, which moves the
 * main looper's clock forward while polling. The internal-batch test also reads the task tables to
 * check that a second batch reuses the stored steps.
 */
package com.ixnovik.goldenfinger.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ixnovik.goldenfinger.GoldenFingerApplication;
import com.ixnovik.goldenfinger.Utils.GoldenFingerDbHelper;
import com.ixnovik.goldenfinger.fragment.GameFragment;
import com.ixnovik.goldenfinger.fragment.TaskTestHost;
import com.ixnovik.goldenfinger.prefs.SharedPrefs;
import com.votue.uu123.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    @Before
    public void channelReadByGuide() {
        // dataPath is static and keeps whatever an earlier test left, so each test here starts
        // from default.
        GoldenFingerApplication.dataPath = "default";
    }

    @Test
    public void tabsAreNavigationHeadlinesAndLinksPlusInternalTasksForTheInternalBuild() {
        HomeActivity home = Robolectric.setupActivity(HomeActivity.class);
        TabLayout tabs = home.findViewById(R.id.tabLayout);
        // A public build has three tabs; the first two titles are checked by their text.
        assertEquals(3, tabs.getTabCount());
        assertEquals("导航", ((TextView) tabs.getTabAt(0).getCustomView().findViewById(R.id.tv_name)).getText());
        assertEquals("头条", ((TextView) tabs.getTabAt(1).getCustomView().findViewById(R.id.tv_name)).getText());
        tabs.getTabAt(1).select();
        // Selecting a tab recolours its title to this opaque ARGB value.
        assertEquals(0xff12b8f6, ((TextView) tabs.getTabAt(1).getCustomView().findViewById(R.id.tv_name)).getCurrentTextColor());

        // With internal set to 1 before the next launch, a fourth page appears, titled for tasks.
        new SharedPrefs().putInt(SharedPrefs.internal, 1);
        HomeActivity internal = Robolectric.setupActivity(HomeActivity.class);
        assertEquals(4, ((ViewPager) internal.findViewById(R.id.viewPager)).getAdapter().getCount());
        TabLayout internalTabs = internal.findViewById(R.id.tabLayout);
        TextView internalTitle = (TextView) internalTabs.getTabAt(3).getCustomView().findViewById(R.id.tv_name);
        assertEquals("任务", internalTitle.getText());
        internalTabs.getTabAt(3).select();
        assertEquals(0xff12b8f6, internalTitle.getCurrentTextColor());
    }

    @Test
    public void aNewBatchClosesItsDialogRefreshesTheHostedInternalListAndReplacesTheOldSteps() throws Exception {
        TaskTestHost.signIn("13900000016");
        new SharedPrefs().putInt(SharedPrefs.internal, 1);
        ActivityController<HomeActivity> internal = Robolectric.buildActivity(HomeActivity.class).setup();
        ViewPager pager = internal.get().findViewById(R.id.viewPager);
        // The fragment the adapter gives for page 3; the wait below needs it to show a row from
        // the new batch.
        Fragment hosted = ((FragmentPagerAdapter) pager.getAdapter()).getItem(3);
        TaskTestHost.takeNewBatch(internal.get());
        waitFor(() -> TaskTestHost.row(hosted.getView(), "天气通") != null);
        // The internal activity is torn down before the public account takes its batch.
        internal.pause().stop().destroy();

        // A public account, once a task of the batch is finished: the same tasks come back, their steps not doubled.
        SQLiteDatabase db = new GoldenFingerDbHelper(internal.get()).getWritableDatabase();
        // Marks task 103 finished before the second batch is taken.
        db.execSQL("UPDATE task SET is_finish=1 WHERE id=103");
        TaskTestHost.signIn("13800000001");
        new SharedPrefs().putInt(SharedPrefs.internal, 0);
        TaskTestHost.takeNewBatch(Robolectric.setupActivity(HomeActivity.class));
        // Task 101's steps stay at 3; storing them again on top would give 6.
        assertEquals(3, DatabaseUtils.longForQuery(db, "SELECT count(*) FROM task_description WHERE id=101", null));
    }

    @Test
    public void headerOpensLoginOrMyCentreAndSettingsOpensTheSettings() {
        HomeActivity home = Robolectric.setupActivity(HomeActivity.class);
        home.findViewById(R.id.iv_head).performClick();
        // Without an access token the header opens login; with any token it opens MyActivity.
        assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        new SharedPrefs().putString(SharedPrefs.accessToken, "token");
        home.findViewById(R.id.iv_head).performClick();
        assertEquals(MyActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        home.findViewById(R.id.rl_set).performClick();
        assertEquals(SetActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void gameToggleShowsTheGamesAndBackTwiceExits() {
        HomeActivity home = Robolectric.setupActivity(HomeActivity.class);
        home.findViewById(R.id.tv_stand_alone).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Fragment transactions commit on the main looper, so it is idled before the lookup.
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.fl_home) instanceof GameFragment);
        home.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        // The first back removes the game panel.
        assertNull(home.getSupportFragmentManager().findFragmentById(R.id.fl_home));
        home.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        // The second back only shows a warning toast; the activity keeps running.
        assertEquals("再次点击退出应用", ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        home.onBackPressed();
        // The third back finishes the activity and stores a timestamp greater than zero.
        assertTrue(home.isFinishing());
        assertTrue(new SharedPrefs().getLong(SharedPrefs.timeStamp, 0L) > 0);
    }

    @Test
    public void versionCheckOffersTheServersUpdate() throws Exception {
        stubserver.ReplacementServer.ensureStarted();
        // External storage is reported as mounted before the activity starts its version check.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Robolectric.setupActivity(HomeActivity.class);
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog update = ShadowAlertDialog.getLatestAlertDialog();
        // The version text comes from the stub server's answer.
        assertEquals("版本信息：\t1.1", ((TextView) update.findViewById(R.id.tv_new_version)).getText().toString());
        update.findViewById(R.id.rl_back).performClick();
        assertFalse(update.isShowing());
    }

    @Test
    public void forcedUpdateHidesCloseAndCountsDown() throws Exception {
        HomeActivity home = Robolectric.setupActivity(HomeActivity.class);
        // The response is passed in directly, with force true, an empty url and version 2.0, so no
        // server is involved.
        new UpdateApkResponseListener(home).handleUpdateResponse("{\"state\":true,\"need\":true,\"force\":true,\"url\":\"\",\"ver\":\"2.0\",\"log\":\"x\"}");
        AlertDialog update = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(View.GONE, update.findViewById(R.id.rl_back).getVisibility());
        // The countdown is seen once the label shows 9 inside its parentheses.
        waitFor(() -> ((Button) update.findViewById(R.id.btn_update)).getText().toString().startsWith("立即更新(9"));
        // At 0 the download starts by itself; an empty url fails and says so.
        waitFor(() -> !update.isShowing());
        waitFor(() -> "下载失败".equals(ShadowToast.getTextOfLatestToast()));
        // The progress dialog is hidden again after the failure.
        assertFalse(home.progressDialog.isShowing());
    }

    @Test
    public void finishedBatchOffersANewOne() throws Exception {
        HomeActivity home = Robolectric.setupActivity(HomeActivity.class);
        // The task_finish broadcast is what opens the offer of a new batch.
        home.sendBroadcast(new Intent("task_finish"));
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("这一批任务已基本完成，是否换一批", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Not logged in: the refresh asks for a login first.
        waitFor(() -> "获取任务失败，请先登录".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
        // Accepting the login prompt starts LoginActivity once the click has been idled through.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Each round advances the main looper 50 ms so posted work and countdown ticks run, then
     * sleeps 50 ms of real time for background requests. This goes on for at most 20 s of wall
     * time, about 400 rounds. The final assert checks again and fails with timed out.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 20000; !done.getAsBoolean() && System.currentTimeMillis() < end; Thread.sleep(50)) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertTrue("timed out", done.getAsBoolean());
    }
}
