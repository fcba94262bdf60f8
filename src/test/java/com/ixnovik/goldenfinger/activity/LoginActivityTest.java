/*
 * Checks login and password handling through the activities, using the login, waitForToast and
 * waitForStart helpers of AccountTestBase. A good login must store both tokens, the nick and the
 * phone number. A stored user name is prefilled, and a wrong password leaves the button usable and
 * stores no token. A password containing &, + and a space must survive a change and a later login,
 * and the forget row must open the reset screen.
 */
package com.ixnovik.goldenfinger.activity;

import com.ixnovik.goldenfinger.prefs.SharedPrefs;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class LoginActivityTest extends AccountTestBase {

    @Test
    public void loginStoresTheTokensAndTheAccountThenOpensHome() {
        // login returns the prefs it logged into, so the stored values can be read back.
        SharedPrefs prefs = login("13800000001", "123456");
        assertFalse(prefs.getString(SharedPrefs.accessToken, "").isEmpty());
        assertFalse(prefs.getString(SharedPrefs.refreshToken, "").isEmpty());
        assertEquals("小金", prefs.getString(SharedPrefs.nick, ""));
        assertEquals("13800000001", prefs.getString(SharedPrefs.phoneNumber, ""));
    }

    @Test
    public void usernameIsPrefilledAndAWrongPasswordFails() {
        new SharedPrefs().putString(SharedPrefs.userName, "13800000001");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals("13800000001", login.usernameInput.getText().toString());
        login.passwordInput.setText("wrong");
        login.loginButton.performClick();
        waitForToast("登  录  失  败");
        // The button must be usable again after a failed attempt.
        assertTrue(login.loginButton.isEnabled());
        assertEquals("", new SharedPrefs().getString(SharedPrefs.accessToken, ""));
    }

    @Test
    public void aPasswordWithAnAmpersandAPlusAndASpaceLogsIn() {
        login("13800000002", "123456");
        ChangePasswordActivity change = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
        change.oldPasswordInput.setText("123456");
        // &, + and space change meaning in form-encoded bodies; the later login proves they
        // reached the server intact.
        change.newPasswordInput.setText("a&b+c d");
        change.confirmPasswordInput.setText("a&b+c d");
        change.findViewById(com.votue.uu123.R.id.tv_sure).performClick();
        waitForToast("修改密码成功");
        login("13800000002", "a&b+c d");
    }

    @Test
    public void forgetPasswordOpensReset() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(com.votue.uu123.R.id.tv_forget_pass).performClick();
        waitForStart(login, ResetPasswordActivity.class);
    }
}
