/*
 * Tab click for the stand-alone game list on HomeActivity. It swaps the text and background
 * colours of the two tab views so the stand-alone tab is highlighted, then shows a new
 * GameFragment in fl_home.
 */
package com.ixnovik.goldenfinger.activity;

import android.graphics.Color;
import android.view.View;

import com.ixnovik.goldenfinger.fragment.GameFragment;
import com.votue.uu123.R;

/**
 * 单机：显示单机游戏列表
 */
class StandOnlineClickListener implements View.OnClickListener {
	final HomeActivity activity;

	StandOnlineClickListener(HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.standAloneView.setTextColor(Color.parseColor("#12b8f6"));
		activity.onlineGameView.setTextColor(Color.parseColor("#ffffff"));
		activity.standAloneView.setBackgroundColor(Color.parseColor("#ffffff"));
		activity.onlineGameView.setBackgroundColor(Color.parseColor("#12b8f6"));
		// Every click adds a fresh fragment and a back-stack entry, so Back returns to whatever
		// fl_home showed before.
		activity.getSupportFragmentManager().beginTransaction().replace(R.id.fl_home, new GameFragment()).addToBackStack(null).commit();
	}
}
