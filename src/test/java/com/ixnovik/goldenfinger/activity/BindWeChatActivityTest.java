package com.ixnovik.goldenfinger.activity;

import android.content.DialogInterface;

import com.ixnovik.goldenfinger.prefs.SharedPrefs;
import com.votue.uu123.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class BindWeChatActivityTest extends AccountTestBase {

    @Test
    public void codeBindsWeChatAndOpensDrawMoneyAlsoAfterTheNextLogin() {
        SharedPrefs prefs = login("13800000002", "123456");
        BindWeChatActivity bind = Robolectric.buildActivity(BindWeChatActivity.class).setup().get();
        bind.findViewById(R.id.tv_finish).performClick();
        waitForToast("验证码不正确");
        bind.verifyInput.setText("wx5678");
        bind.findViewById(R.id.tv_finish).performClick();
        waitForStart(bind, DrawMoneyActivity.class);
        assertTrue(prefs.getBoolean(SharedPrefs.binded, false));
        assertEquals("微信用户5678", prefs.getString(SharedPrefs.nickName, ""));

        MyActivity my = Robolectric.buildActivity(MyActivity.class).setup().get();
        my.findViewById(R.id.tv_change_user).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitForStart(my, LoginActivity.class);
        login("13800000002", "123456");
        MyActivity again = Robolectric.buildActivity(MyActivity.class).setup().get();
        again.findViewById(R.id.rl_draw_money).performClick();
        waitForStart(again, DrawMoneyActivity.class);
    }
}
