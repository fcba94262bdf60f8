/*
 * Backs the WeChat-binding screen with a verification input and a finish control. onCreate chooses
 * the edge-to-edge or "_low" layout by API level, keeps a SharedPrefs instance in a field,
 * configures Statly from stored ids, and reports the start. Only then does it find the views and
 * attach listeners, which receive this activity. The start report is paired with the stop call in
 * finish().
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixnovik.goldenfinger.prefs.SharedPrefs;
import com.votue.uu123.R;

import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;

public class BindWeChatActivity extends AppCompatActivity {

    private RelativeLayout backLayout;
    private TextView finishButton;
    /**
     * Package-private so the finish listener, which holds this activity, can read the verification
     * code.
     */
    EditText verifyInput;
    /**
     * Package-private and assigned in onCreate before any listener is attached, so listeners can
     * use it through the activity.
     */
    SharedPrefs prefs ;

    private void setListeners() {
        backLayout.setOnClickListener(new BindWeChatBackClickListener(BindWeChatActivity.this));
        // Both listeners are built with this activity and act through it.
        finishButton.setOnClickListener(new BindWeChatFinishClick(BindWeChatActivity.this));
    }

    /**
     * Must run after setContentView; both layouts need rl_back, tv_finish, et_verify and tv_title.
     */
    private void initViews() {
        backLayout = (RelativeLayout) findViewById(R.id.rl_back);
        finishButton = (TextView) findViewById(R.id.tv_finish);
        verifyInput = (EditText) findViewById(R.id.et_verify);

        TextView title = (TextView) findViewById(R.id.tv_title);
        // Set in code so the title color is the same in both layouts.
        title.setTextColor(Color.parseColor("#ffffff"));
    }

    /**
     * Calls onActivityStop(this) first, matching the onActivityStart(this) in onCreate, and only then
     * super.finish().
     */
    @Override
    public void finish() {
        com.telvarex.statly.sdk.Statly.getInstance().onActivityStop(BindWeChatActivity.this);
        super.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // FEATURE_NO_TITLE is requested before setContentView, which it requires; only this
            // branch requests it.
            getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            window.setNavigationBarColor(Color.TRANSPARENT);
            setContentView(R.layout.activity_bind_wechat);
        }else {
            setContentView(R.layout.activity_bind_wechat_low);
        }
        prefs = new SharedPrefs();
        try {
            // A failure in init or the prefs lookups lands in one of the catches below, prints the
            // trace and lets onCreate continue.
            com.telvarex.statly.sdk.Statly.getInstance().init(getApplicationContext(), "https://api.analytics.example", "1");

            String uuid = prefs.getString(SharedPrefs.uuid,"");
            String userId = prefs.getString(SharedPrefs.phoneId,"");
            // Each id is passed to Statly only when it is not the "" default.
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
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (KeyManagementException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        // Reported after the try regardless of its outcome, so finish() always has a matching
        // start to close.
        com.telvarex.statly.sdk.Statly.getInstance().onActivityStart(BindWeChatActivity.this);
        initViews();
        setListeners();
    }
}
