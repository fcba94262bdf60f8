/*
 * Static detail screen. Its only behaviour is the back listener on rl_back, which receives this
 * activity. No intent data or preferences are read.
 */
package com.ixnovik.goldenfinger.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.votue.uu123.R;

/**
 * Shown from MyActivity once the subsidy has been claimed.
 */
public class SubsidiesDetailActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subsidies_detail);
        findViewById(R.id.rl_back).setOnClickListener(new SubsidiesDetailBackClick(this));
    }
}
