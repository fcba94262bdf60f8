/*
 * Follows a task from the list into DetailsActivity and through the states of its single button:
 * download, install, and a fresh download when the saved file is gone. It then runs the installed
 * app and submits the task for a reward. openFromTaskList reaches the screen the way a user does.
 * savePath reads where the task table says the file went, so the test can delete that file.
 * TaskTestHost supplies sign-in, the hosting of the list, package installs and the waitFor used to
 * poll the button's label.
 */
package com.ixnovik.goldenfinger.activity;

import static com.ixnovik.goldenfinger.fragment.TaskTestHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.ixnovik.goldenfinger.Utils.GoldenFingerDbHelper;
import com.ixnovik.goldenfinger.fragment.TaskFragment;
import com.ixnovik.goldenfinger.fragment.TaskTestHost;
import com.votue.uu123.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class DetailsActivityTest {

    /** Loads the task page from the server into the list and taps the named row; returns the intent it starts. */
    static Intent openFromTaskList(String user, String name) throws Exception {
        TaskTestHost.signIn(user);
        final TaskFragment list = TaskTestHost.show(new TaskFragment());
        // Asks the list for a page from the server; the row only appears once that response is in,
        // hence the wait.
        list.loadMoreTasks();
        waitFor(() -> TaskTestHost.row(list.getView(), name) != null);
        TaskTestHost.row(list.getView(), name).performClick();
        // Read from the application shadow, which records activities started from any context in
        // the app.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Returns the saved path for a task id, or null when no row matches; the cursor and the
     * database are closed before returning.
     */
    static String savePath(String taskId) {
        SQLiteDatabase db = new GoldenFingerDbHelper(RuntimeEnvironment.getApplication()).getReadableDatabase();
        Cursor c = db.query("task", new String[]{"task_app_save_path"}, "id=?", new String[]{taskId}, null, null, null);
        String path = c.moveToFirst() ? c.getString(0) : null;
        c.close();
        db.close();
        return path;
    }

    @Test
    public void showsTheTaskAndItsButtonRedownloadsAMissingFileThenRunsAndSubmits() throws Exception {
        Intent intent = openFromTaskList("13900000015", "记账本");
        assertEquals(DetailsActivity.class.getName(), intent.getComponent().getClassName());
        DetailsActivity activity = Robolectric.buildActivity(DetailsActivity.class, intent).setup().get();
        assertEquals("记账本", ((TextView) activity.findViewById(R.id.tv_name)).getText().toString());
        // Reward, description, size in KB, two step rows and two pictures all come from the
        // server's record for this task.
        assertEquals("1.50元", ((TextView) activity.findViewById(R.id.tv_money)).getText().toString());
        assertEquals("下载安装后注册账号即可获得奖励", ((TextView) activity.findViewById(R.id.tv_app_description)).getText().toString());
        assertTrue(((TextView) activity.findViewById(R.id.tv_size)).getText().toString().endsWith("KB"));
        assertEquals(2, ((ListView) activity.findViewById(R.id.lv_description)).getAdapter().getCount());
        assertEquals(2, ((RecyclerView) activity.findViewById(R.id.rv_picture)).getAdapter().getItemCount());

        final Button button = (Button) activity.findViewById(R.id.btn_download);
        assertEquals("下    载", button.getText().toString());
        // Half of a 60 MB file.
        new DetailsDownloadListener(activity).onProgress(activity.appUrl, 30000000, 60000000);
        // 30000000 of 60000000 bytes is 0.5, shown on the button as 50%.
        assertEquals("50%", button.getText().toString());
        button.performClick();
        waitFor(() -> "安    装".equals(button.getText().toString()));

        // Task 102 is this task; deleting its file leaves the next tap nothing to install.
        new File(savePath("102")).delete();
        button.performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Dialog button clicks are delivered through the main looper, so it is idled before the
        // next dialog is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        AlertDialog missing = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("文件不存在，请重新下载", shadowOf(missing).getMessage().toString());
        missing.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The positive button downloads again; the wait ends when the file is back and the label
        // says install.
        waitFor(() -> new File(savePath("102")).exists() && "安    装".equals(button.getText().toString()));

        // Marks the task's package as installed, so the next tap launches its SplashActivity.
        TaskTestHost.install("com.example.ledger");
        button.performClick();
        waitFor(() -> {
            Intent launch = shadowOf(activity).getNextStartedActivity();
            return launch != null && "com.example.ledger.SplashActivity".equals(launch.getComponent().getClassName());
        });
        // refresh() is called by hand to move the button to its submit state after the launch.
        activity.refresh();
        assertEquals("提    交", button.getText().toString());
        button.performClick();
        // Submitting should show a reward dialog, after which the button says the task is done for
        // today.
        waitFor(() -> {
            AlertDialog reward = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
            return reward != null && shadowOf(reward).getMessage().toString().startsWith("恭喜您，完成任务获得奖励");
        });
        assertEquals("今日已完成", button.getText().toString());
    }
}
