/*
 * Acts as the entry screen. Returning users are sent on to SplashActivity, while the first run
 * shows a three-page guide with an agreement checkbox and a start button. Before either path, it
 * stores the channel suffix from the manifest meta-data in GoldenFingerApplication.dataPath, which
 * HomeActivity later passes to the stats SDK. The first-run flag comes from SharedPrefs and is
 * treated as true when unset.
 */
package com.ixnovik.goldenfinger.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixnovik.goldenfinger.GoldenFingerApplication;
import com.ixnovik.goldenfinger.adapter.GuidePagerAdapter;
import com.votue.uu123.R;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends Activity {

    private ViewPager viewPager;

    private GuidePagerAdapter pagerAdapter;

    List guideImages;

    LinearLayout choiceLayout;

    ImageView startButton;

    private TextView protocolView;

    private com.ixnovik.goldenfinger.prefs.SharedPrefs settings;
    
    /**
     * Package-private, like agreement, so the listener objects built with this activity in
     * bindListeners can reach it.
     */
    boolean firstRun = true;

    boolean agreement;

    private String sessionKey;

    private String accountName;

    private void bindListeners() {
        viewPager.addOnPageChangeListener(new GuidePageChangeListener(this));
        ((CheckBox) findViewById(R.id.cb_agreement)).setOnCheckedChangeListener(new AgreementCheckListener(this));
        startButton.setOnClickListener(new GuideStartClickListener(this));
        protocolView.setOnClickListener(new AgreementClickListener(this));
    }

    private void initPages() {
        guideImages = new ArrayList();
        // The guide pages are these three drawable resource ids, shown by the pager adapter in
        // this order.
        guideImages.add(R.mipmap.guide_01);
        guideImages.add(R.mipmap.guide_02);
        guideImages.add(R.mipmap.guide_03);

        pagerAdapter = new com.ixnovik.goldenfinger.adapter.GuidePagerAdapter(guideImages, this);
        viewPager.setAdapter(pagerAdapter);
    }

    private void bindViews() {
        choiceLayout = (LinearLayout) findViewById(R.id.ll_choice);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        startButton = (ImageView) findViewById(R.id.start);
        protocolView = (TextView) findViewById(R.id.tv_user_protocol);
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // When this activity is not at the root of its task and was started again from the
        // launcher, it finishes at once rather than starting a second copy of the flow on top of
        // the running task.
        if (!isTaskRoot()) {
            Intent intent = getIntent();
            String action = intent.getAction();
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) &&
                    action.equals(Intent.ACTION_MAIN)) {
                finish();
                return;
            }
        }

        // 打开渠道标识获取
        try {
            ApplicationInfo appInfo = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            String dataPath = appInfo.metaData.getString("OPEN_CHANNEL");
            // Keeps the text after the last underscore, so "abc_42" gives "42". With no
            // underscore, lastIndexOf returns −1 and the whole value is kept.
            GoldenFingerApplication.dataPath = dataPath.substring(dataPath.lastIndexOf("_") + 1);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        settings = new com.ixnovik.goldenfinger.prefs.SharedPrefs();
        boolean first = settings.getBoolean(com.ixnovik.goldenfinger.prefs.SharedPrefs.first, true);
        sessionKey = settings.getString(com.ixnovik.goldenfinger.prefs.SharedPrefs.uuid, "");
        accountName = settings.getString(com.ixnovik.goldenfinger.prefs.SharedPrefs.phoneId, "");
        // Views are bound before the pages and listeners because both use them. On later runs no
        // layout is set, and the activity finishes right after starting SplashActivity.
        if (first) {
            setContentView(R.layout.activity_guide);
            bindViews();
            initPages();
            bindListeners();
        } else {
            startActivity(new Intent(this, SplashActivity.class));
            finish();
        }
    }
}
