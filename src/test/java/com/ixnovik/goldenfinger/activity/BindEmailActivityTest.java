package com.ixnovik.goldenfinger.activity;

import android.content.Intent;

import com.votue.uu123.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class BindEmailActivityTest extends AccountTestBase {

    @Test
    public void addressGoesOnToVerificationWhichChecksTheCodeLength() {
        login("13800000001", "123456");
        BindEmailActivity bind = Robolectric.buildActivity(BindEmailActivity.class).setup().get();
        bind.findViewById(R.id.tv_commit).performClick();
        waitForToast("邮箱地址不能为空");
        bind.emailInput.setText("gold@taskapp.example");
        bind.emailInput.performClick();
        assertNull(shadowOf(bind).getNextStartedActivity());
        bind.findViewById(R.id.tv_commit).performClick();
        Intent next = waitForStart(bind, VerifyEmailActivity.class);
        assertEquals("gold@taskapp.example", next.getStringExtra("phone"));

        VerifyEmailActivity verify = Robolectric.buildActivity(VerifyEmailActivity.class, next).setup().get();
        verify.verifyInput.setText("12345");
        verify.findViewById(R.id.tv_commit).performClick();
        waitForToast("验证码位数错误");
        verify.verifyInput.setText("123456");
        verify.findViewById(R.id.tv_commit).performClick();
        waitForToast("提交成功");
    }
}
