/*
 * Covers the game tab, whose first child fragment is a StandOnlineFragment that loads the game
 * list and banners from the server. The first test checks the loaded lists and grid rows. It then
 * runs the task loader off the main thread to show the list is swapped only when the main looper
 * runs, and that the banner update thread ends once the fragment is removed. The second test feeds
 * the list listener canned replies: a repeated game, one without a description, one with no Data,
 * and one whose Data holds a non-object.
 */
package com.ixnovik.goldenfinger.fragment;

import static com.ixnovik.goldenfinger.fragment.TaskTestHost.show;
import static com.ixnovik.goldenfinger.fragment.TaskTestHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.DatabaseUtils;

import com.ixnovik.goldenfinger.bean.BannerInfo;
import com.ixnovik.goldenfinger.bean.NormalTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GameFragmentTest {

    @Test
    public void showsTheGameBannerAndTheGamesOfTheServer() throws Exception {
        TaskTestHost.signIn("13900000011");
        GameFragment games = show(new GameFragment());
        // GameFragment hosts the list in a child fragment; index 0 is the only one the test relies
        // on.
        final StandOnlineFragment fragment = (StandOnlineFragment) games.getChildFragmentManager().getFragments().get(0);
        fragment.loadMoreTasks();
        waitFor(() -> fragment.taskItems.size() == 2 && fragment.bannerItems.size() > 0);
        assertEquals("消消乐", ((NormalTask) fragment.taskItems.get(0)).getTaskName());
        assertEquals("游戏嘉年华", ((BannerInfo) fragment.bannerItems.get(0)).getName());
        waitFor(() -> TaskTestHost.row(fragment.getView(), "跑酷英雄") != null);

        // The grid's list changes on the main thread only; the banner thread ends with the fragment.
        fragment.database.delete("task", null, null);
        StandOnlineTaskLoader loader = new StandOnlineTaskLoader(fragment);
        loader.start();
        loader.join();
        // Still two after the loader thread has ended: its result waits on the main looper, which
        // only waitFor below runs.
        assertEquals(2, fragment.taskItems.size());
        waitFor(() -> fragment.taskItems.isEmpty());
        games.getChildFragmentManager().beginTransaction().remove(fragment).commitNow();
        // The bounded join makes a thread that never stops fail the assertion below instead of
        // hanging the test.
        fragment.updateThread.join(5000);
        assertFalse(fragment.updateThread.isAlive());
    }

    @Test
    public void aGameThatComesAgainOrLacksItsDescriptionIsStoredOnceAndTheDialogCloses() throws Exception {
        TaskTestHost.signIn("13900000011");
        GameFragment games = show(new GameFragment());
        final StandOnlineFragment fragment = (StandOnlineFragment) games.getChildFragmentManager().getFragments().get(0);
        fragment.loadMoreTasks();
        waitFor(() -> !fragment.loadingDialog.isShowing());
        String game = "{\"status\":true,\"Data\":[{\"TaskId\":7,\"TaskAward\":[{\"Step\":1}],\"Snapshot\":[{\"Path\":\"p\"}]}]}";
        new StandOnlineTaskListener(fragment, 0).onResponse(game);
        new StandOnlineTaskListener(fragment, 0).onResponse(game);
        // The same reply handled twice leaves one description row and one picture row for task 7,
        // not two.
        assertEquals(1, DatabaseUtils.queryNumEntries(fragment.database, "task_description", "id=?", new String[]{"7"}));
        assertEquals(1, DatabaseUtils.queryNumEntries(fragment.database, "picture", "id=?", new String[]{"7"}));
        assertTrue(DatabaseUtils.queryNumEntries(fragment.database, "task", "id=? AND task_description=''", new String[]{"7"}) > 0);
        fragment.loadingDialog.show();
        new StandOnlineTaskListener(fragment, 0).onResponse("{\"status\":true}");
        // Neither reply carries a usable game, yet each must still close the dialog shown above.
        new StandOnlineTaskListener(fragment, 0).onResponse("{\"status\":true,\"Data\":[0]}");
        assertFalse(fragment.loadingDialog.isShowing());
    }
}
