/*
 * Handles a tap on a task row. It opens the game details screen for one task and then records a
 * click event. The task id travels as a string extra named TaskId, and the adapter's context
 * starts the activity.
 */
package com.ixnovik.goldenfinger.adapter;

import android.content.Intent;
import android.view.View;

import com.ixnovik.goldenfinger.activity.GameDetailsActivity;
import com.ixnovik.goldenfinger.bean.NormalTask;
import com.telvarex.statly.sdk.Statly;

class GameDetailsClickListener implements View.OnClickListener
{
	final TaskListAdapter  adapter;
	final NormalTask       item;
	
	GameDetailsClickListener(TaskListAdapter adapter, NormalTask item)
	{
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public void onClick(View v)
	{
		Intent intent = new Intent(adapter.context, GameDetailsActivity.class);
		intent.putExtra("TaskId", item.getTaskId() + "");
		// NEW_TASK lets startActivity succeed even when the adapter's context is not an Activity.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		adapter.context.startActivity(intent);
		Statly.getInstance().recordEvent("[click]-btn_task_item_" + item.getTaskId(), adapter.context.getClass().getName());
	}
	
}
