/*
 * Runs an internal task end to end. TaskTestHost stores a batch of internal tasks, the fragment
 * lists them, and the run button first launches the task's app and then submits it. The submission
 * must show the reward dialog, broadcast task_finish and raise the server balance by the task's
 * award. A second task whose row has been removed from the task table is then clicked, to check
 * that it downloads its own app and, once rebound, shows as new.
 */
package com.ixnovik.goldenfinger.fragment;

import static com.ixnovik.goldenfinger.fragment.TaskTestHost.balance;
import static com.ixnovik.goldenfinger.fragment.TaskTestHost.show;
import static com.ixnovik.goldenfinger.fragment.TaskTestHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;

import com.ixnovik.goldenfinger.Utils.GoldenFingerDbHelper;
import com.votue.uu123.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class InternalTaskFragmentTest {

    @Test
    public void anInternalTaskFetchesItsConfigRunsAndFinishesWithABroadcast() throws Exception {
        JSONObject task = TaskTestHost.storeInternalTasks();
        final int before = balance();
        final InternalTaskFragment fragment = show(new InternalTaskFragment());
        final String name = task.getString("TaskName");
        // Both the row and the banners must be in before the button is looked up; the row is null
        // until the grid lays it out.
        waitFor(() -> TaskTestHost.row(fragment.getView(), name) != null && fragment.bannerItems.size() > 0);
        // The package must be on the device before the first click, so that the click takes the
        // launch path.
        TaskTestHost.install(task.getString("AppPackageName"));
        View button = TaskTestHost.row(fragment.getView(), name).findViewById(R.id.bt_run_task);

        button.performClick();
        // getNextStartedActivity removes each intent it returns, so this loop steps past any other
        // starts until the task's launch activity comes.
        waitFor(() -> {
            Intent launch = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            return launch != null && task.getString("AppLaunchActivity").equals(launch.getComponent().getClassName());
        });

        button.performClick();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && "恭喜您，完成任务获得奖励，奖励将在十分钟内到账···".equals(
                String.valueOf(shadowOf((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
        // Index 0 is this task's broadcast only because storeInternalTasks cleared the broadcasts
        // Home sent.
        assertEquals("task_finish", shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0).getAction());
        assertEquals(before + task.getInt("TaskAwardTotal"), balance());

        // The next task's row has left the task table: a click downloads its own app, not submitting it as the
        // task clicked before, and once bound again it shows as new, not finished.
        Cursor next = new GoldenFingerDbHelper(RuntimeEnvironment.getApplication()).getReadableDatabase()
                .rawQuery("SELECT task_name FROM task WHERE task_type=1 ORDER BY task_index LIMIT 1 OFFSET 1", null);
        next.moveToFirst();
        final String other = next.getString(0);
        next.close();
        new GoldenFingerDbHelper(RuntimeEnvironment.getApplication()).getWritableDatabase().delete("task", "task_name=?", new String[]{other});
        TaskTestHost.row(fragment.getView(), other).findViewById(R.id.bt_run_task).performClick();
        View ring = TaskTestHost.row(fragment.getView(), other).findViewById(R.id.pv);
        assertEquals(View.VISIBLE, ring.getVisibility());
        // The ring hides once the download ends, so waiting for GONE waits for the download.
        waitFor(() -> ring.getVisibility() == View.GONE);
        // The adapter is reached through a static field, so the rebinding acts on the instance the
        // shown grid holds.
        InternalTaskFragment.taskAdapter.notifyDataSetChanged();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, TaskTestHost.row(fragment.getView(), other).findViewById(R.id.new_task).getVisibility());
    }
}
