/*
 * Walks one account through a password change: a mismatched confirmation is refused, a matching
 * one succeeds, the new password logs in and the old one fails, and the last step changes it back.
 * login, waitForStart and waitForToast come from AccountTestBase.
 */
package com.ixnovik.goldenfinger.activity;

import com.votue.uu123.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class ChangePasswordActivityTest extends AccountTestBase {

    @Test
    public void mismatchedPasswordsAreRefusedThenTheSignedChangeGoesThrough() {
        login("13800000001", "123456");
        MyActivity my = Robolectric.buildActivity(MyActivity.class).setup().get();
        my.findViewById(R.id.rl_change_password).performClick();
        // The screen is built from the intent MyActivity started, so it runs as the row click
        // opened it.
        ChangePasswordActivity screen = Robolectric.buildActivity(ChangePasswordActivity.class, waitForStart(my, ChangePasswordActivity.class)).setup().get();
        screen.oldPasswordInput.setText("123456");
        screen.newPasswordInput.setText("654321");
        screen.confirmPasswordInput.setText("654320");
        screen.findViewById(R.id.tv_sure).performClick();
        waitForToast("新密码和确认密码不一致");
        // A mismatch is expected to clear the new password field.
        assertEquals("", screen.newPasswordInput.getText().toString());

        screen.newPasswordInput.setText("654321");
        screen.confirmPasswordInput.setText("654321");
        screen.findViewById(R.id.tv_sure).performClick();
        waitForToast("修改密码成功");
        assertTrue(screen.isFinishing());
        login("13800000001", "654321");
        LoginActivity old = Robolectric.buildActivity(LoginActivity.class).setup().get();
        old.usernameInput.setText("13800000001");
        old.passwordInput.setText("123456");
        old.loginButton.performClick();
        waitForToast("登  录  失  败");

        // Built without an intent, it works from the session the last login left, and it restores
        // 123456 so the account ends as the test found it.
        ChangePasswordActivity back = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
        back.oldPasswordInput.setText("654321");
        back.newPasswordInput.setText("123456");
        back.confirmPasswordInput.setText("123456");
        // Clears earlier toasts so the success toast from the first change cannot satisfy this
        // wait.
        ShadowToast.reset();
        back.findViewById(R.id.tv_sure).performClick();
        waitForToast("修改密码成功");
    }
}
