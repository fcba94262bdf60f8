/*
 * Splash ad screen. onCreate loads the layout and preferences, starts the statistics SDK, wires
 * the ad and skip clicks, then starts a whitelist-writing thread and a countdown thread. Each
 * helper receives this activity and so can reach its paused flag, handler and prefs.
 */
package com.ixnovik.goldenfinger.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;

import com.ixnovik.goldenfinger.GoldenFingerApplication;
import com.ixnovik.goldenfinger.prefs.SharedPrefs;
import com.telvarex.statly.sdk.Statly;
import com.votue.uu123.R;

/**
 * 启动广告页：倒计时结束或点击跳过后进入首页
 */
public class SplashActivity extends Activity {
	/**
	 * Starts false, and nothing in this class changes it.
	 */
	boolean paused = false;
	Handler handler = new SplashHandler(this);
	SharedPrefs prefs;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);
		prefs = new SharedPrefs();
		// The skip and ad clicks record events, which needs the statistics SDK started.
		try {
			Statly.getInstance().init(getApplicationContext(), "https://api.appsite.example", GoldenFingerApplication.dataPath);
		} catch (Exception e) {
			// A failed init is only printed. The screen still shows and both threads still start.
			e.printStackTrace();
		}
		findViewById(R.id.iv_ad).setOnClickListener(new SplashAdClick(this));
		findViewById(R.id.tv_skip).setOnClickListener(new SplashSkipClick(this));
		new SplashWhitelistWriter(this).start();
		new SplashCountdownThread(this).start();
	}
}
