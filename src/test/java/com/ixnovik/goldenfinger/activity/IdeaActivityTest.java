/*
 * Drives the feedback screen and the nick-change screen through their click listeners, after a
 * login made with the helpers of AccountTestBase. Feedback must be refused on the device when
 * empty, accepted by the server while a token is stored, and refused by it once the token is
 * cleared. The back row must close the feedback screen. The nick screen must reject a blank nick
 * and hand back the trimmed nick as its result.
 */
package com.ixnovik.goldenfinger.activity;

import android.app.Activity;

import com.ixnovik.goldenfinger.prefs.SharedPrefs;
import com.votue.uu123.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Feedback and nick change: the back/submit listeners that were missing. */
public class IdeaActivityTest extends AccountTestBase {

    @Test
    public void feedbackNeedsTextReachesTheServerAndBackCloses() {
        login("13800000001", "123456");
        IdeaActivity idea = Robolectric.buildActivity(IdeaActivity.class).setup().get();
        idea.findViewById(R.id.tv_commite).performClick();
        waitForToast("反馈内容不能为空");
        idea.phoneEdit.setText("13800000001");
        idea.ideaEdit.setText("任务再多一些");
        idea.findViewById(R.id.tv_commite).performClick();
        // The screen is still open straight after the click, because it closes only once the
        // server's reply arrives, so the finish is checked after the success toast.
        assertFalse(idea.isFinishing());
        waitForToast("提交成功");
        assertTrue(idea.isFinishing());

        // A signed-out feedback is refused by the server, and the screen stays.
        new SharedPrefs().putString(SharedPrefs.accessToken, "");
        IdeaActivity signedOut = Robolectric.buildActivity(IdeaActivity.class).setup().get();
        signedOut.ideaEdit.setText("任务再多一些");
        signedOut.findViewById(R.id.tv_commite).performClick();
        waitForToast("提交失败");
        assertFalse(signedOut.isFinishing());

        IdeaActivity other = Robolectric.buildActivity(IdeaActivity.class).setup().get();
        other.findViewById(R.id.rl_back).performClick();
        assertTrue(other.isFinishing());
    }

    @Test
    public void nickChangeReturnsTheTrimmedNick() {
        login("13800000001", "123456");
        ChangeNickActivity nick = Robolectric.buildActivity(ChangeNickActivity.class).setup().get();
        // A nick of only spaces counts as empty, so the save listener must trim before it checks.
        nick.nickInput.setText("   ");
        nick.findViewById(R.id.tv_save).performClick();
        waitForToast("昵称不能为空");
        nick.nickInput.setText(" 金金 ");
        nick.findViewById(R.id.tv_save).performClick();
        // " 金金 " comes back without its outer spaces, under the "nick" extra, with RESULT_OK, and
        // the screen finishes.
        assertEquals(Activity.RESULT_OK, shadowOf(nick).getResultCode());
        assertEquals("金金", shadowOf(nick).getResultIntent().getStringExtra("nick"));
        assertTrue(nick.isFinishing());
    }
}
