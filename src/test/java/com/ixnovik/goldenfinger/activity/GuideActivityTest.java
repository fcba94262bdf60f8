/*
 * Checks GuideActivity on first run. It has three pages, with the start button and the agreement
 * row shown only on the last. Pressing start without the agreement checkbox brings a refusal
 * dialog, and once the box is checked start hands off to LoadingActivity. The second test also
 * shows that after the first-run flag in SharedPrefs is cleared, a new GuideActivity goes straight
 * to SplashActivity. Robolectric gives each test a fresh application, so both tests begin as a
 * first run.
 */
package com.ixnovik.goldenfinger.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;

import com.ixnovik.goldenfinger.GoldenFingerApplication;
import com.ixnovik.goldenfinger.prefs.SharedPrefs;
import com.votue.uu123.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class GuideActivityTest {

    @Test
    public void firstRunShowsThreePagesAndStartNeedsTheAgreement() {
        GuideActivity guide = Robolectric.setupActivity(GuideActivity.class);
        // Creating the guide is expected to leave the static dataPath at default.
        assertEquals("default", GoldenFingerApplication.dataPath);
        ViewPager pager = guide.findViewById(R.id.viewPager);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(View.GONE, guide.findViewById(R.id.start).getVisibility());
        // Page index 2 is the last of the three.
        pager.setCurrentItem(2);
        assertEquals(View.VISIBLE, guide.findViewById(R.id.start).getVisibility());
        assertEquals(View.VISIBLE, guide.findViewById(R.id.ll_choice).getVisibility());

        guide.findViewById(R.id.start).performClick();
        AlertDialog refusal = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("返回接受", refusal.getButton(DialogInterface.BUTTON_POSITIVE).getText());
        // Nothing is started while the agreement is unchecked.
        assertNull(shadowOf(guide).getNextStartedActivity());
        refusal.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Idling runs the dialog's posted click, after which the guide is finishing.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(guide.isFinishing());
    }

    @Test
    public void acceptedAgreementOpensLoadingAndEndsTheFirstRun() {
        GuideActivity guide = Robolectric.setupActivity(GuideActivity.class);
        guide.findViewById(R.id.tv_user_protocol).performClick();
        AlertDialog agreement = ShadowAlertDialog.getLatestAlertDialog();
        // The user-protocol link shows the agreement in a WebView inside a dialog.
        assertNotNull(agreement.findViewById(R.id.webView));
        assertEquals("http://www.service.example/website/android/agreement", ((WebView) agreement.findViewById(R.id.webView)).getUrl());

        ((CheckBox) guide.findViewById(R.id.cb_agreement)).setChecked(true);
        guide.findViewById(R.id.start).performClick();
        assertEquals(LoadingActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
        assertTrue(guide.isFinishing());
        // The flag is read with true as its default, so a value that was never written would fail
        // here.
        assertFalse(new SharedPrefs().getBoolean(SharedPrefs.first, true));

        // A second launch after the first run skips the pages.
        GuideActivity later = Robolectric.buildActivity(GuideActivity.class, new Intent()).setup().get();
        assertEquals(SplashActivity.class.getName(), shadowOf(later).getNextStartedActivity().getComponent().getClassName());
        assertTrue(later.isFinishing());
    }
}
