/*
 * Checks what MyActivity shows for a logged-in account and where each of its rows leads. It also
 * covers the switches that write the lock pref and the static test flag, the phone id handed to
 * analytics, logging out after a confirm dialog, and the update dialog whose button yields an APK
 * install intent. Screens that open are caught with waitForStart, and labels are read with text.
 */
package com.ixnovik.goldenfinger.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.ixnovik.goldenfinger.StatusFlags;
import com.ixnovik.goldenfinger.prefs.SharedPrefs;
import com.telvarex.statly.sdk.DeviceInfo;
import com.telvarex.statly.sdk.Statly;
import com.votue.uu123.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class MyActivityTest extends AccountTestBase {

    /**
     * Reads the label of one view, which must be a TextView.
     */
    static String text(MyActivity my, int id) {
        return ((TextView) my.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheAccountAndEachRowOpensItsScreen() {
        SharedPrefs prefs = login("13800000001", "123456");
        MyActivity my = Robolectric.buildActivity(MyActivity.class).setup().get();
        assertEquals("小金", text(my, R.id.tv_nick));
        int money = prefs.getInt(SharedPrefs.money, -1);
        // Money is stored in fen and shown in yuan with two decimals: 1234 gives "12.34元" and 5
        // gives "0.05元".
        assertEquals(String.format("%d.%02d元", money / 100, money % 100), text(my, R.id.tv_money));
        // The middle four digits of the phone number are masked.
        assertEquals("138****0001", text(my, R.id.tv_phone_number));
        assertEquals("已绑定", text(my, R.id.tv_is_bind));
        assertEquals(View.GONE, my.findViewById(R.id.rl_subsidies).getVisibility());

        my.findViewById(R.id.rl_draw_money).performClick();
        waitForStart(my, BindWeChatActivity.class);
        my.findViewById(R.id.rl_study).performClick();
        waitForStart(my, IdeaActivity.class);
        my.findViewById(R.id.rl_bind_phone).performClick();
        waitForStart(my, BindPhoneActivity.class);
        my.findViewById(R.id.iv_head).performClick();
        waitForStart(my, PersonalCenterActivity.class);
        my.findViewById(R.id.rl_help).performClick();
        Intent help = waitForStart(my, BrowserActivity.class);
        // The help row opens the browser on the help page, matched by the end of its URL.
        assertTrue(help.getStringExtra("url").endsWith("/website/android/help"));
    }

    @Test
    public void switchesKeepTheLockPrefAndTheTestFlag() {
        login("13800000001", "123456");
        MyActivity my = Robolectric.buildActivity(MyActivity.class).setup().get();
        CompoundButton lock = (CompoundButton) my.findViewById(R.id.sb_lock);
        // After login the lock switch starts checked.
        assertTrue(lock.isChecked());
        lock.setChecked(false);
        // Unchecking writes false at once; the default of true means only a stored false can pass.
        assertFalse(my.prefs.getBoolean(SharedPrefs.isShowLock, true));
        MyActivity again = Robolectric.buildActivity(MyActivity.class).setup().get();
        // A fresh activity reads the pref back and shows the switch off.
        assertFalse(((CompoundButton) again.findViewById(R.id.sb_lock)).isChecked());

        ((CompoundButton) again.findViewById(R.id.sb_test_lock)).setChecked(true);
        assertEquals("true", StatusFlags.testMode);
        // testMode is static, so it is set back to "false" to keep it out of later tests.
        StatusFlags.testMode = "false";
    }

    @Test
    public void theStoredPhoneIdIsGivenToAnalytics() throws Exception {
        new SharedPrefs().putString(SharedPrefs.phoneId, "phone-7");
        Robolectric.buildActivity(MyActivity.class).setup();
        // deviceInfo is a private field of the analytics singleton, so it is read by reflection.
        Field info = Statly.class.getDeclaredField("deviceInfo");
        info.setAccessible(true);
        assertEquals("phone-7", ((DeviceInfo) info.get(Statly.getInstance())).phoneId);
    }

    @Test
    public void changeUserLogsOutAfterConfirming() {
        login("13800000001", "123456");
        MyActivity my = Robolectric.buildActivity(MyActivity.class).setup().get();
        my.findViewById(R.id.tv_change_user).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        // Only the positive button of the confirm dialog logs out.
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitForStart(my, LoginActivity.class);
        // Logging out clears the access token before Login opens.
        assertEquals("", my.prefs.getString(SharedPrefs.accessToken, ""));
        assertTrue(my.isFinishing());
    }

    @Test
    public void updateCheckOffersTheNewVersion() {
        login("13800000001", "123456");
        MyActivity my = Robolectric.buildActivity(MyActivity.class).setup().get();
        // Storage is marked mounted before the click, so the update path has storage to write to.
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        my.findViewById(R.id.versionUpdate).performClick();
        // Polls until a dialog has been shown.
        AlertDialog dialog = waitFor(new Callable<AlertDialog>() {
            public AlertDialog call() {
                return ShadowAlertDialog.getLatestAlertDialog();
            }
        });
        TextView version = (TextView) dialog.findViewById(R.id.tv_new_version);
        assertEquals("版本信息：\t1.1", version.getText().toString());

        dialog.findViewById(R.id.btn_update).performClick();
        // A null class takes whatever activity is started next.
        Intent install = waitForStart(my, null);
        // This is the standard APK MIME type, and the file behind the intent's URI must have
        // content.
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue(new java.io.File(install.getData().getPath()).length() > 0);
    }
}
