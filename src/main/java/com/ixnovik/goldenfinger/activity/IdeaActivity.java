/*
 * Shows a screen with a phone field, a multi-line idea field and a commit button. onCreate picks a
 * layout by API level, sets up the Statly singleton from stored preferences, reports the activity
 * start, and then binds views and click listeners. finish reports the matching stop before
 * closing, so the start and stop calls pair over the screen's life. bindViews must run before
 * bindClickListeners, because the listeners are set on views that bindViews looks up.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixnovik.goldenfinger.prefs.SharedPrefs;
import com.telvarex.statly.sdk.Options;
import com.telvarex.statly.sdk.Statly;
import com.votue.uu123.R;

import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;

public class IdeaActivity extends Activity {

    EditText phoneEdit;
    EditText ideaEdit;
    private RelativeLayout backLayout;
    private TextView commitView;

    /**
     * Both listeners receive this activity. This must run after bindViews; otherwise backLayout
     * and commitView are null and setOnClickListener throws a NullPointerException.
     */
    private void bindClickListeners() {
        backLayout.setOnClickListener(new IdeaBackClickListener(this));
        commitView.setOnClickListener(new IdeaSubmitClickListener(this));
    }

    /**
     * 初始化控件引用
     */

    private void bindViews() {
        backLayout = (RelativeLayout) findViewById(R.id.rl_back);
        phoneEdit = (EditText) findViewById(R.id.et_phone);
        ideaEdit = (EditText) findViewById(R.id.et_idea);
        // Making the field multi-line, together with the setHorizontallyScrolling(false) call
        // below, lets a long idea wrap within the field's width instead of scrolling sideways.
        ideaEdit.setSingleLine(false);
        //水平不滚动
        ideaEdit.setHorizontallyScrolling(false);
        commitView = (TextView) findViewById(R.id.tv_commite);
    }


    /**
     * Overridden so the Statly stop call runs whenever the screen is closed through finish, which
     * balances the onActivityStart call in onCreate.
     */
    @Override
    public void finish() {
        Statly.getInstance().onActivityStop(this);
        super.finish();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On API 21 and up, the layout draws behind transparent status and navigation bars.
        // requestFeature has to come before setContentView, or it throws. Older devices get a
        // separate layout and no bar changes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            Window window = getWindow();
            // Translucent status bar
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                    | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            window.setNavigationBarColor(Color.TRANSPARENT);
            setContentView(R.layout.activity_idea);
        }else{
            setContentView(R.layout.activity_idea_low);
        }
        // Statly init can throw the three checked exceptions caught below. Each is only printed,
        // so the screen still opens.
        try {
            SharedPrefs preferences = new SharedPrefs();
            Statly.getInstance().init(getApplicationContext(),"https://api.taskapp.example","1");
            String uuid = preferences.getString(SharedPrefs.uuid,"");
            String userId = preferences.getString(SharedPrefs.phoneId,"");
            // An empty string is the default read above, so an empty value means nothing is stored
            // and no user id is set.
            if(!"".equals(userId)){
                Statly.getInstance().setUserId(userId);
            }
            if(!"".equals(uuid)){
                Options options = new Options();
                Statly.getInstance().setConfig(options);
            }
            Statly.getInstance().setDebug(true);
        } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            } catch (KeyManagementException e) {
                e.printStackTrace();
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            }
        // This runs even when init threw, and it pairs with onActivityStop in finish.
        Statly.getInstance().onActivityStart(this);
        bindViews();
        bindClickListeners();
    }
}
