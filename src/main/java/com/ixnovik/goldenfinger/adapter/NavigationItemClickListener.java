/*
 * Handles a tap on a six-column navigation tile. It reports the task id with a 1-based row and
 * column, opens the browser screen with the task's URL and name, and records a click event. For
 * example, position 11 gives row 11/6+1 = 2 and column 11%6+1 = 6.
 */
package com.ixnovik.goldenfinger.adapter;

import android.content.Intent;
import android.view.View;

import com.ixnovik.goldenfinger.Utils.AppUtils;
import com.ixnovik.goldenfinger.activity.BrowserActivity;
import com.ixnovik.goldenfinger.bean.NormalTask;
import com.telvarex.statly.sdk.Statly;

class NavigationItemClickListener implements View.OnClickListener
{
	final NavigationAdapter adapter;
	final int               position;
	final NormalTask        item;
	
	NavigationItemClickListener(NavigationAdapter adapter, int position, NormalTask item)
	{
		this.adapter = adapter;
		this.position = position;
		this.item = item;
	}

	@Override
	public void onClick(View v)
	{
		int row = (position / 6) + 1;
		int col = (position % 6) + 1;
		AppUtils.reportFirstPageStatistics(item.getTaskId() + "", row + "", col + "");
		
		Intent intent = new Intent(adapter.context, BrowserActivity.class);
		intent.putExtra("url", item.getTaskUrl());
		intent.putExtra("name", item.getTaskName());
		adapter.context.startActivity(intent);
		Statly.getInstance().recordEvent("[click]-btn_task_item_" + item.getTaskId(), adapter.context.getClass().getName());

	}
}
