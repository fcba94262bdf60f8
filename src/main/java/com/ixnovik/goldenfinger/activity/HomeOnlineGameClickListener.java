/*
 * Switches the home screen to the online game tab: it swaps the text and background colors of the
 * two toggle views and puts a new TaskFragment into the fl_home container.
 */
package com.ixnovik.goldenfinger.activity;

import android.graphics.Color;
import android.view.View;

import com.ixnovik.goldenfinger.fragment.TaskFragment;
import com.votue.uu123.R;

/**
 * 网游：显示任务游戏列表
 */
class HomeOnlineGameClickListener implements View.OnClickListener {
	final HomeActivity activity;

	HomeOnlineGameClickListener(HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.onlineGameView.setTextColor(Color.parseColor("#12b8f6"));
		activity.standAloneView.setTextColor(Color.parseColor("#ffffff"));
		activity.onlineGameView.setBackgroundColor(Color.parseColor("#ffffff"));
		activity.standAloneView.setBackgroundColor(Color.parseColor("#12b8f6"));
		// Each tap adds a back stack entry, so a back press first pops the fragment instead of
		// leaving the activity.
		activity.getSupportFragmentManager().beginTransaction().replace(R.id.fl_home, new TaskFragment()).addToBackStack(null).commit();
	}
}
