/*
 * Drives the phone-binding screen. onCreate applies the same system-bar setup and layout choice as
 * the other bind screens and configures Statly from SharedPrefs. It then reads the stored phone
 * number: the password form stays visible only when none is saved. isPhoneValid checks the number
 * format for the next-step listener, which, like the back listener, receives this activity and
 * reads its package-private fields. prefs must exist before the try block because it is used again
 * afterwards for savedPhone.
 */
package com.ixnovik.goldenfinger.activity;

import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixnovik.goldenfinger.prefs.SharedPrefs;
import com.votue.uu123.R;

import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BindPhoneActivity extends AppCompatActivity {

    private RelativeLayout backLayout;
    EditText phoneInput;
    /**
     * Stored phone number read in onCreate; "" when none has been saved, which keeps the password
     * form visible.
     */
    String savedPhone;
    EditText newPasswordInput;
    EditText surePasswordInput;
    private TextView nextButton;
    private LinearLayout formLayout ;
    String confirmedPassword;
    private SharedPrefs prefs;

    /**
     * The pattern is compiled on every call and must cover the whole string: exactly 11 digits,
     * the first being 1. "13800138000" matches, while "23800138000" (wrong first digit) and
     * "1380013800" (only 10 digits) do not. A null phone throws NullPointerException from matcher.
     */
    boolean isPhoneValid(String phone) {
        Pattern p = Pattern.compile("^[1][0-9]{10}$");
        Matcher m = p.matcher(phone);

        return m.matches();
    }

    private void initViews() {
        backLayout = (RelativeLayout) findViewById(R.id.rl_back);
        phoneInput = (EditText) findViewById(R.id.et_phone);
        nextButton = (TextView) findViewById(R.id.tv_next);
        formLayout = (LinearLayout) findViewById(R.id.ll);
        newPasswordInput = (EditText) findViewById(R.id.et_new_password);
        surePasswordInput = (EditText) findViewById(R.id.et_sure_password);

        // Colors are set in code, so they apply whichever of the two layouts was inflated.
        phoneInput.setTextColor(Color.parseColor("#555555"));
        newPasswordInput.setTextColor(Color.parseColor("#555555"));
        surePasswordInput.setTextColor(Color.parseColor("#555555"));

        TextView title = (TextView) findViewById(R.id.tv_title);
        title.setTextColor(Color.parseColor("#ffffff"));
        nextButton.setTextColor(Color.parseColor("#ffffff"));
    }

    private void setListeners() {
        backLayout.setOnClickListener(new BindPhoneBackListener(BindPhoneActivity.this));
        // Both listeners receive this activity and read its fields, such as phoneInput and the
        // password inputs, through it.
        nextButton.setOnClickListener(new BindPhoneNextClickListener(BindPhoneActivity.this));

    }

    @Override
    public void finish() {
        // onActivityStart is called inside the try in onCreate, so it is skipped if an earlier
        // call threw. This stop call runs in every case.
        com.telvarex.statly.sdk.Statly.getInstance().onActivityStop(BindPhoneActivity.this);
        super.finish();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            window.setNavigationBarColor(Color.TRANSPARENT);
            setContentView(R.layout.activity_bind_phone);
        }else {
            setContentView(R.layout.activity_bind_phone_low);
        }
        // Created outside the try and kept in a field, because savedPhone is read from it after
        // the try.
        prefs=new SharedPrefs();
        try {
            com.telvarex.statly.sdk.Statly.getInstance().init(getApplicationContext(), "https://api.analytics.example", "1");
            String uuid = prefs.getString(SharedPrefs.uuid,"");
            String userId = prefs.getString(SharedPrefs.phoneId,"");
            if (!"".equals(userId))
            {
                com.telvarex.statly.sdk.Statly.getInstance().setUserId(userId);
            }
            if (!"".equals(uuid))
            {
                com.telvarex.statly.sdk.Options options = new com.telvarex.statly.sdk.Options();
                com.telvarex.statly.sdk.Statly.getInstance().setConfig(options);
            }

            com.telvarex.statly.sdk.Statly.getInstance().setDebug(true);
            // Unlike the email, WeChat and nickname screens, the start is reported inside the try,
            // after setDebug, so any of the caught exceptions also skips it.
            com.telvarex.statly.sdk.Statly.getInstance().onActivityStart(BindPhoneActivity.this);

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (KeyManagementException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        // initViews must run before the visibility choice, since formLayout is only found there.
        // An empty savedPhone shows the form, and any stored number hides it with GONE.
        savedPhone = prefs.getString(SharedPrefs.phoneNumber,"");
        initViews();
        if ("".equals(savedPhone)) {
            formLayout.setVisibility(View.VISIBLE);
        }else {
            formLayout.setVisibility(View.GONE);
        }
        setListeners();
    }
}
