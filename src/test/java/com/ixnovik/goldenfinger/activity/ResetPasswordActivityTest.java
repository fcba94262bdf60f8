/*
 * Walks the password reset: request an SMS code, fail with a mismatched confirm, succeed with a
 * matching one, see Login open, and then log in with the new password. smsCode fetches the code
 * sent to the number.
 */
package com.ixnovik.goldenfinger.activity;

import com.votue.uu123.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ResetPasswordActivityTest extends AccountTestBase {

    @Test
    public void captchaThenNewPasswordLeadsToLogin() throws Exception {
        ResetPasswordActivity reset = Robolectric.buildActivity(ResetPasswordActivity.class).setup().get();
        reset.phoneEdit.setText("13800000002");
        reset.findViewById(R.id.tv_get_verification).performClick();
        waitForToast("验证码获取成功");

        reset.verificationEdit.setText(smsCode("13800000002"));
        reset.newPasswordEdit.setText("123456");
        // The confirm differs from the new password by one digit, so the submit must fail.
        reset.confirmPasswordEdit.setText("1234567");
        reset.findViewById(R.id.tv_sure).performClick();
        waitForToast("密码找回失败");

        reset.confirmPasswordEdit.setText("123456");
        reset.findViewById(R.id.tv_sure).performClick();
        waitForToast("密码已修改");
        waitForStart(reset, LoginActivity.class);
        login("13800000002", "123456");
    }
}
