/*
 * Runs the nickname-change screen. onCreate picks the edge-to-edge or "_low" layout by API level,
 * configures Statly from the stored ids, and reports the start. It then finds the back control,
 * save control and nickname input and attaches listeners that receive this activity. The save
 * listener reads the input through the package-private nickInput field. finish() reports the stop
 * before closing.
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

public class ChangeNickActivity extends AppCompatActivity {
    private RelativeLayout backLayout;
    private TextView saveButton;
    /**
     * Package-private so SaveNickListener, which holds this activity, can read the new nickname.
     */
    EditText nickInput;

    private void setListeners() {
        backLayout.setOnClickListener(new ChangeNickBackListener(ChangeNickActivity.this));
        // Both listeners are constructed with this activity and act through it.
        saveButton.setOnClickListener(new SaveNickListener(ChangeNickActivity.this));
    }

    private void initViews() {
        backLayout = (RelativeLayout) findViewById(R.id.rl_back);
        saveButton = (TextView) findViewById(R.id.tv_save);
        nickInput = (EditText) findViewById(R.id.et_nick);
        // Colors are applied in code, so they match in both layouts.
        saveButton.setTextColor(Color.parseColor("#ffffff"));
        TextView title = (TextView) findViewById(R.id.tv_title);
        title.setTextColor(Color.parseColor("#ffffff"));
    }

    /**
     * Runs onActivityStop(this) before super.finish(), pairing it with onActivityStart(this) from onCreate.
     */
    @Override
    public void finish() {
        com.telvarex.statly.sdk.Statly.getInstance().onActivityStop(ChangeNickActivity.this);
        super.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window flags and FEATURE_NO_TITLE must be set before setContentView; older devices get
        // the "_low" layout without them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            window.setNavigationBarColor(Color.TRANSPARENT);
            setContentView(R.layout.activity_change_nick);
        }else {
            setContentView(R.layout.activity_change_nick_low);
        }
        try {
            SharedPrefs prefs=new SharedPrefs();
            // A failure here prints a stack trace and onCreate continues with the views and
            // listeners.
            com.telvarex.statly.sdk.Statly.getInstance().init(getApplicationContext(), "https://api.analytics.example", "1");
            String uuid = prefs.getString(SharedPrefs.uuid,"");
            String userId = prefs.getString(SharedPrefs.phoneId,"");
            // An empty string is the getString default, so setUserId is called only when an id is
            // stored.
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
        // Placed after the try, so it runs even when init failed, matching the stop reported in
        // finish().
        com.telvarex.statly.sdk.Statly.getInstance().onActivityStart(ChangeNickActivity.this);


        initViews();
        setListeners();
    }
}
