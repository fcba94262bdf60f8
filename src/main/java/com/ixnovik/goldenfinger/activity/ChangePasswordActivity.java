/*
 * Shows the change-password screen. onCreate makes the system bars transparent on Lollipop and
 * later, and picks a layout by API level. It then sets up the Statly singleton from values stored
 * in SharedPrefs, and finally looks up the views before attaching the two click listeners. The
 * three password EditText fields are package-private, so the submit listener, which receives this
 * activity, can read them from the same package.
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
import com.telvarex.statly.sdk.Statly;
import com.telvarex.statly.sdk.Options;
import com.votue.uu123.R;

import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;

public class ChangePasswordActivity extends Activity {

    private TextView backView;
    private TextView sureView;
    EditText newPasswordInput;
    EditText oldPasswordInput;
    EditText confirmPasswordInput;
    SharedPrefs prefs;

    /**
     * Needs bindViews to have run first; otherwise sureView and backView are still null and
     * setOnClickListener throws.
     */
    private void bindListeners() {
        sureView.setOnClickListener(new SubmitPasswordListener(this));
        backView.setOnClickListener(new CancelPasswordListener(this));
    }

    private void bindViews() {
        backView = (TextView) findViewById(R.id.tv_back);
        sureView = (TextView) findViewById(R.id.tv_sure);
        newPasswordInput = (EditText) findViewById(R.id.et_new_password);
        oldPasswordInput = (EditText) findViewById(R.id.et_old_password);
        confirmPasswordInput = (EditText) findViewById(R.id.et_sure_password);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestFeature must be called before setContentView, so the window setup has to come
        // before the layout choice below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            // 将状态栏设为透明
            Window window = getWindow();

            // 清除FLAG_TRANSLUCENT_STATUS和FLAG_TRANSLUCENT_NAVIGATION
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);

            // 设置SYSTEM_UI_FLAG_LAYOUT_STABLE和SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN，让布局延伸到状态栏下
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            // 允许绘制系统背景的标志，绘制透明的系统状态栏背景
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

            window.setStatusBarColor(Color.TRANSPARENT);
            window.setNavigationBarColor(Color.TRANSPARENT);
        }

        // Lollipop and later get the layout meant to sit under the transparent status bar; older
        // versions get the _low layout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setContentView(R.layout.activity_change_password);
        }else {
            setContentView(R.layout.activity_change_password_low);
        }
        prefs = new SharedPrefs();
        try {
            // init declares NameNotFoundException, KeyManagementException and
            // NoSuchAlgorithmException. Each is only printed, so the screen still loads if this
            // setup fails partway through.
            Statly.getInstance().init(getApplicationContext(), "https://api.appserver.example", "1");
            String uuid = prefs.getString(SharedPrefs.uuid, "");
            String userId = prefs.getString(SharedPrefs.phoneId, "");

            // An empty phoneId, which is also the default when the key is absent, means no user id
            // is passed to Statly.
            if (!"".equals(userId)) {
                Statly.getInstance().setUserId(userId);
            }

            if (!"".equals(uuid)) {
                Options config = new Options();

                Statly.getInstance().setConfig(config);
            }

            Statly.getInstance().setDebug(true);

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (KeyManagementException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        // Views can only be found after setContentView has inflated the layout, and listeners only
        // after the views are found.
        bindViews();
        bindListeners();
    }


}
