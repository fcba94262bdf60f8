/*
 * Subsidy screen. onCreate sets the layout, creates the SharedPrefs instance, and attaches back
 * and claim listeners that each receive this activity.
 */
package com.ixnovik.goldenfinger.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.ixnovik.goldenfinger.prefs.SharedPrefs;
import com.votue.uu123.R;

/**
 * Newcomer subsidy: tapping iv_open claims it (SubsidiesClaimClick).
 */
public class SubsidiesActivity extends AppCompatActivity {

    SharedPrefs prefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subsidies);
        // prefs is set before the listeners are attached, so it is ready before any tap can reach
        // it.
        prefs = new SharedPrefs();
        findViewById(R.id.rl_back).setOnClickListener(new SubsidiesBackClick(this));
        findViewById(R.id.iv_open).setOnClickListener(new SubsidiesClaimClick(this));
    }
}
