/*
 * Screen for resetting a password using a phone number, a verification code and a new password
 * typed twice. onCreate sets the window and layout, starts Statly, then binds views before
 * listeners; the captcha, back and submit clicks go to ResetPasswordCaptchaClick,
 * ResetPasswordBackClick and ResetPasswordSubmitClick, each given this activity. No input is read
 * here.
 */
package com.ixnovik.goldenfinger.activity;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.ixnovik.goldenfinger.prefs.SharedPrefs;
import com.telvarex.statly.sdk.Options;
import com.telvarex.statly.sdk.Statly;
import com.votue.uu123.R;

import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;

public class ResetPasswordActivity extends Activity {

    private TextView backText;
    private TextView getVerificationText;
    private TextView sureText;

    /**
     * Package-private, so listener classes in this package that hold this activity can reach the
     * inputs directly.
     */
    EditText phoneEdit;
    EditText verificationEdit;
    EditText newPasswordEdit;
    EditText confirmPasswordEdit;

    /**
     * Relies on bindViews having run first; otherwise these views are null and setOnClickListener
     * throws.
     */
    private void bindListeners() {
        getVerificationText.setOnClickListener(new ResetPasswordCaptchaClick(this));

        backText.setOnClickListener(new ResetPasswordBackClick(this));

        sureText.setOnClickListener(new ResetPasswordSubmitClick(this));

    }

    /**
     * Looks up all inputs and clickable texts from whichever layout onCreate chose; both layouts
     * must define these ids.
     */
    private void bindViews() {
        backText = (TextView) findViewById(R.id.tv_back);
        verificationEdit = (EditText) findViewById(R.id.et_verification);
        newPasswordEdit = (EditText) findViewById(R.id.et_new_password);
        confirmPasswordEdit = (EditText) findViewById(R.id.et_sure_password);
        sureText = (TextView) findViewById(R.id.tv_sure);
        getVerificationText = (TextView) findViewById(R.id.tv_get_verification);
        phoneEdit = (EditText) findViewById(R.id.et_phone_number);
    }

    @Override
    public void finish() {
        // Pairs with onActivityStart in onCreate; only exits through finish() report the stop.
        Statly.getInstance().onActivityStop(this);
        super.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lollipop and later use transparent, edge-to-edge system bars; requestFeature must
        // precede setContentView.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                    | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            window.setNavigationBarColor(Color.TRANSPARENT);
            setContentView(R.layout.activity_reset_password);
        } else {
            setContentView(R.layout.activity_reset_password_low);
        }
        try {
            // These prefs exist only to supply the user id and uuid for Statly setup.
            SharedPrefs prefs = new SharedPrefs();
            Statly.getInstance().init(getApplicationContext(), "https://api.appservice.example", "1");
            String key = prefs.getString(SharedPrefs.uuid, "");
            String userId = prefs.getString(SharedPrefs.phoneId,"");
            if (!"".equals(userId)) {
                Statly.getInstance().setUserId(userId);
            }
            if (!"".equals(key)){
                Options options = new Options();
                Statly.getInstance().setConfig(options);
            }
            // Any of the three checked exceptions is printed and ignored, so setup below still
            // runs.
            Statly.getInstance().setDebug(true);// 设置调试模式
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (KeyManagementException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        // Views are bound before listeners because bindListeners uses the fields that bindViews
        // fills.
        Statly.getInstance().onActivityStart(this);
        bindViews();
        bindListeners();


    }
}
