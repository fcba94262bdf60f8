package com.qihoo.gamead.ui;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Stand-in for the ad SDK's loading page: a spinner and "加载中...".
 */
public class OnlineLoadingView extends LinearLayout {

	public OnlineLoadingView(Context context) {
		super(context);
		setGravity(Gravity.CENTER);
		addView(new ProgressBar(context));
		TextView text = new TextView(context);
		text.setText("加载中...");
		addView(text);
	}
}
