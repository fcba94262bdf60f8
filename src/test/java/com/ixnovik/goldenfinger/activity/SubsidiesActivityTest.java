/*
 * Walks one account through the subsidy claim: from the My screen's subsidy row into the offer
 * screen, through the open button to the first detail screen, and back to My, where the same row
 * now leads to the claimed-subsidy detail. Each screen is built from scratch in turn, with the
 * intent the previous one started where it needs one. At the end the stored preferences are wiped
 * and the account logs in again, to check that the claim and its credit come back from the login.
 */
package com.ixnovik.goldenfinger.activity;

import android.content.Intent;
import android.view.View;

import com.ixnovik.goldenfinger.prefs.SharedPrefs;
import com.ixnovik.goldenfinger.service.HotAppsService;
import com.votue.uu123.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SubsidiesActivityTest extends AccountTestBase {

    @Test
    public void claimStoresTheFlagOpensTheDetailAndStartsTheHotApps() {
        SharedPrefs prefs = login("13800000002", "123456");
        // Read before any claim so the end can check the credit as a difference; -1 only shows
        // when no money is stored.
        int before = prefs.getInt(SharedPrefs.money, -1);
        MyActivity my = Robolectric.buildActivity(MyActivity.class).setup().get();
        assertEquals(View.VISIBLE, my.findViewById(R.id.rl_subsidies).getVisibility());
        assertEquals("未领取  1.00 元", MyActivityTest.text(my, R.id.tv_is_get_subsidies));
        my.findViewById(R.id.rl_subsidies).performClick();
        Intent open = waitForStart(my, SubsidiesActivity.class);

        SubsidiesActivity subsidies = Robolectric.buildActivity(SubsidiesActivity.class, open).setup().get();
        subsidies.findViewById(R.id.iv_open).performClick();
        waitForStart(subsidies, SubsidiesDetailActivity1.class);
        assertTrue(prefs.getBoolean(SharedPrefs.getSubsidies, false));
        Intent service = shadowOf(subsidies).getNextStartedService();
        assertEquals(HotAppsService.class.getName(), service.getComponent().getClassName());

        SubsidiesDetailActivity1 detail = Robolectric.buildActivity(SubsidiesDetailActivity1.class).setup().get();
        detail.findViewById(R.id.tv_my).performClick();
        waitForStart(detail, MyActivity.class);
        my.findViewById(R.id.rl_subsidies).performClick();
        // The same row click now opens a different screen, because the claim flag set above is
        // stored.
        waitForStart(my, SubsidiesDetailActivity.class);

        // A new install keeps nothing but what the login brings: the claim, and the amount shown credited.
        RuntimeEnvironment.getApplication().getSharedPreferences("spf", 0).edit().clear().commit();
        login("13800000002", "123456");
        assertEquals("已领取", MyActivityTest.text(Robolectric.buildActivity(MyActivity.class).setup().get(), R.id.tv_is_get_subsidies));
        // The 1.00 shown on the row matches the 100 added here to the stored money.
        assertEquals(before + 100, prefs.getInt(SharedPrefs.money, -1));
    }
}
