/*
 * Layout-only screen that wires two taps, back on rl_back and tv_my, each listener receiving this
 * activity. It reads no intent data and no preferences.
 */
package com.ixnovik.goldenfinger.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.votue.uu123.R;

/**
 * Shown right after a successful claim, with a way on to MyActivity.
 */
public class SubsidiesDetailActivity1 extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subsidies_detail1);
        findViewById(R.id.rl_back).setOnClickListener(new SubsidiesDetail1BackClick(this));
        findViewById(R.id.tv_my).setOnClickListener(new SubsidiesDetail1MyClick(this));
    }
}
