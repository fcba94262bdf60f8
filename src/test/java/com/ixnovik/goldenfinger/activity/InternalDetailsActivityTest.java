/*
 * Follows an internal task from the task list into its details screen, then through the states of
 * the details button. TaskTestHost stores the tasks and hosts the list fragment. A row click
 * yields the intent that builds InternalDetailsActivity. After that, download progress, install,
 * launch and submit each change the button, and waitFor polls until the new label or the started
 * activity shows up.
 */
package com.ixnovik.goldenfinger.activity;

import static com.ixnovik.goldenfinger.fragment.TaskTestHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Button;

import com.ixnovik.goldenfinger.fragment.InternalTaskFragment;
import com.ixnovik.goldenfinger.fragment.TaskTestHost;
import com.votue.uu123.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class InternalDetailsActivityTest {

    @Test
    public void theButtonDownloadsRunsWithItsConfigAndSubmits() throws Exception {
        TaskTestHost.storeInternalTasks();
        final InternalTaskFragment list = TaskTestHost.show(new InternalTaskFragment());
        // The wait needs more than one child, because the row the test opens is the one at index
        // 1.
        waitFor(() -> list.getView() != null && ((android.support.v7.widget.RecyclerView) list.getView().findViewById(R.id.rv_task)).getChildCount() > 1);
        android.view.View row = ((android.support.v7.widget.RecyclerView) list.getView().findViewById(R.id.rv_task)).getChildAt(1);
        String name = ((android.widget.TextView) row.findViewById(R.id.name)).getText().toString();
        row.performClick();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        InternalDetailsActivity activity = Robolectric.buildActivity(InternalDetailsActivity.class, intent).setup().get();
        assertEquals(name, ((android.widget.TextView) activity.findViewById(R.id.tv_name)).getText().toString());

        final Button button = (Button) activity.findViewById(R.id.btn_download);
        // Half of a 60 MB file.
        new InstallProgressListener(activity).onProgress(activity.appUrl, 30000000, 60000000);
        assertEquals("50%", button.getText().toString());
        button.performClick();
        // Clicking after the download has progressed turns the button into its run state.
        waitFor(() -> "运    行".equals(button.getText().toString()));

        // Once the package counts as installed, the click launches it; the wait takes started
        // activities until one names the activity's launchActivity class.
        TaskTestHost.install(activity.packageName);
        button.performClick();
        waitFor(() -> {
            Intent launch = shadowOf(activity).getNextStartedActivity();
            return launch != null && activity.launchActivity.equals(launch.getComponent().getClassName());
        });
        // A third click, after the launch, submits the task and leaves the button in its finished
        // state.
        button.performClick();
        waitFor(() -> "已完成".equals(button.getText().toString()));
    }
}
