/*
 * Takes a game from the first child list of GameFragment into GameDetailsActivity and drives its
 * button from download to install to run. The controller is kept so the activity can be paused and
 * resumed after the package is marked installed. That pause and resume is when the label is
 * expected to turn to run.
 */
package com.ixnovik.goldenfinger.activity;

import static com.ixnovik.goldenfinger.fragment.TaskTestHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Button;
import android.widget.TextView;

import com.ixnovik.goldenfinger.fragment.GameFragment;
import com.ixnovik.goldenfinger.fragment.TaskTestHost;
import com.votue.uu123.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class GameDetailsActivityTest {

    @Test
    public void aGameDownloadsInstallsAndRunsFromItsDetails() throws Exception {
        TaskTestHost.signIn("13900000011");
        GameFragment games = TaskTestHost.show(new GameFragment());
        // The list is the first child fragment, cast to StandOnlineFragment so it can load a page.
        final android.support.v4.app.Fragment list = games.getChildFragmentManager().getFragments().get(0);
        ((com.ixnovik.goldenfinger.fragment.StandOnlineFragment) list).loadMoreTasks();
        waitFor(() -> TaskTestHost.row(list.getView(), "跑酷英雄") != null);
        TaskTestHost.row(list.getView(), "跑酷英雄").performClick();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();

        ActivityController<GameDetailsActivity> controller = Robolectric.buildActivity(GameDetailsActivity.class, intent).setup();
        GameDetailsActivity activity = controller.get();
        assertEquals("跑酷英雄", ((TextView) activity.findViewById(R.id.tv_action_bar_title)).getText().toString());
        final Button button = (Button) activity.findViewById(R.id.btn_download);
        // Half of a 60 MB file.
        new TaskDownloadListener(activity).onProgress(activity.appUrl, 30000000, 60000000);
        // 30000000 of 60000000 bytes shows as 50%.
        assertEquals("50%", button.getText().toString());
        button.performClick();
        waitFor(() -> "安    装".equals(button.getText().toString()));
        button.performClick();
        // Installing is handed to the system as an ACTION_VIEW intent.
        assertEquals(Intent.ACTION_VIEW, shadowOf(activity).getNextStartedActivity().getAction());

        TaskTestHost.install("com.example.runner");
        // The label change to run is checked only after this pause and resume.
        controller.pause().resume();
        assertEquals("运    行", button.getText().toString());
        button.performClick();
        // Running starts the package's GameActivity.
        assertEquals("com.example.runner.GameActivity", shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
