/*
 * Handles a tap on an internal task row. It opens the internal details screen for one task and
 * then records a click event. The task id is passed as a string extra named TaskId, and the
 * adapter's context starts the activity.
 */
package com.ixnovik.goldenfinger.adapter;

import android.content.Intent;
import android.view.View;

import com.ixnovik.goldenfinger.activity.InternalDetailsActivity;
import com.ixnovik.goldenfinger.bean.NormalTask;
import com.telvarex.statly.sdk.Statly;

class InternalDetailsClickListener implements View.OnClickListener
{
	final InternalTaskAdapter adapter;
	final NormalTask task;
	
	InternalDetailsClickListener(InternalTaskAdapter adapter, NormalTask task)
	{
		this.adapter = adapter;
		this.task = task;
	}

	@Override
	public void onClick(View v)
	{
		Intent intent = new Intent(adapter.context, InternalDetailsActivity.class);
		intent.putExtra("TaskId",  task.getTaskId() + "");
		// NEW_TASK lets the launch work from a context that is not an Activity.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		adapter.context.startActivity(intent);
		Statly.getInstance().recordEvent("[click]-btn_task_item_" + task.getTaskId(), adapter.context.getClass().getName());
	}
}
