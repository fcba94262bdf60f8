package com.ixnovik.goldenfinger.activity;

import android.content.Intent;
import android.view.View;

import com.ixnovik.goldenfinger.prefs.SharedPrefs;
import com.votue.uu123.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class BindPhoneActivityTest extends AccountTestBase {

    @Test
    public void badInputIsRefusedThenTheSmsCodeBindsThePhone() throws Exception {
        SharedPrefs prefs = login("13800000003", "123456");
        BindPhoneActivity bind = Robolectric.buildActivity(BindPhoneActivity.class).setup().get();
        assertEquals(View.VISIBLE, bind.findViewById(R.id.ll).getVisibility());
        bind.phoneInput.setText("2380000000");
        bind.findViewById(R.id.tv_next).performClick();
        waitForToast("手机号码不合法");
        bind.phoneInput.setText("13900000003");
        bind.newPasswordInput.setText("123456");
        bind.surePasswordInput.setText("1234567");
        bind.findViewById(R.id.tv_next).performClick();
        waitForToast("两次填入密码不一致");

        bind.surePasswordInput.setText("123456");
        bind.findViewById(R.id.tv_next).performClick();
        Intent next = waitForStart(bind, VerifyPhoneActivity.class);
        assertEquals("13900000003", next.getStringExtra("phone"));
        assertEquals("123456", next.getStringExtra("passWord"));

        VerifyPhoneActivity verify = Robolectric.buildActivity(VerifyPhoneActivity.class, next).setup().get();
        ShadowToast.reset();
        verify.findViewById(R.id.tv_resend).performClick();
        waitForToast("获取验证码成功");
        verify.codeInput.setText(smsCode("13900000003"));
        verify.findViewById(R.id.tv_commit).performClick();
        waitForToast("绑定手机成功");
        assertEquals("13900000003", prefs.getString(SharedPrefs.phoneNumber, ""));
        assertTrue(verify.isFinishing());
    }
}
