/*
 * Sets up the email-binding screen. onCreate picks an edge-to-edge layout with transparent system
 * bars on Lollipop and later, or the "_low" layout on older devices. It then configures the Statly
 * singleton from SharedPrefs values, reports the activity start, finds the views and attaches the
 * click listeners. Each listener receives this activity, so it can reach the package-private
 * emailInput field. finish() reports the stop before closing. The call order matters:
 * setContentView, then initViews, then setListeners, because each step needs what the previous one
 * produced.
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

/**
 * Screen with a back control, an email field and a submit control; the layout chosen depends on the API level.
 */
public class BindEmailActivity extends AppCompatActivity {
    private RelativeLayout backLayout;
    /**
     * Package-private, unlike the other views, so listener classes in this package that hold the
     * activity can read the entered email.
     */
    EditText emailInput;
    private TextView commitView;

    private void initViews() {
        backLayout = (RelativeLayout) findViewById(R.id.rl_back);
        emailInput = (EditText) findViewById(R.id.et_email);
        commitView = (TextView) findViewById(R.id.tv_commit);
    }
    private void setListeners() {
        // Both listeners are given this activity instance and reach the screen through it.
        backLayout.setOnClickListener(new BindEmailBackListener(BindEmailActivity.this));
        commitView.setOnClickListener(new BindEmailClickListener(BindEmailActivity.this));

    }

    /**
     * Calls onActivityStop(this) before super.finish(), pairing it with the onActivityStart(this) call made in
     * onCreate.
     */
    @Override
    public void finish() {
        com.telvarex.statly.sdk.Statly.getInstance().onActivityStop(BindEmailActivity.this);
        super.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestFeature only takes effect before setContentView, so the window is configured
        // first in this branch. Both layouts must contain rl_back, et_email and tv_commit, or
        // initViews stores nulls and setListeners fails.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            window.setNavigationBarColor(Color.TRANSPARENT);
            setContentView(R.layout.activity_bind_mail);
        }else {
            setContentView(R.layout.activity_bind_mail_low);
        }


        try {
            SharedPrefs prefs=new SharedPrefs();
            // init and the calls after it are covered by the three checked exceptions caught
            // below. On any of them the trace is printed and onCreate continues, so
            // onActivityStart, initViews and setListeners still run.
            com.telvarex.statly.sdk.Statly.getInstance().init(getApplicationContext(), "https://api.analytics.example", "1");
            String uuid = prefs.getString(SharedPrefs.uuid,"");
            String userId = prefs.getString(SharedPrefs.phoneId,"");
            // "" is the default passed to getString, so an empty result means no stored id, and
            // setUserId is skipped.
            if (!"".equals(userId))
            {
                com.telvarex.statly.sdk.Statly.getInstance().setUserId(userId);
            }
            if (!"".equals(uuid))
            {
                // A default Options object is applied only when a uuid has been stored.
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

        // Runs after the try whatever its outcome, and pairs with the onActivityStop call in
        // finish().
        com.telvarex.statly.sdk.Statly.getInstance().onActivityStart(BindEmailActivity.this);
        initViews();
        setListeners();
    }
}
