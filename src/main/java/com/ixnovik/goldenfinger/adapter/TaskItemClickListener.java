/*
 * Opens a detail screen when a task row is tapped. It picks the screen from the formatted price
 * text and passes the task id as a string extra named TaskId.
 */
package com.ixnovik.goldenfinger.adapter;

import android.content.Intent;
import android.view.View;

import com.ixnovik.goldenfinger.activity.DetailsActivity;
import com.ixnovik.goldenfinger.activity.GameDetailsActivity;
import com.ixnovik.goldenfinger.bean.NormalTask;
import com.telvarex.statly.sdk.Statly;

class TaskItemClickListener implements View.OnClickListener
{
    final TaskAdapter adapter;
    final String priceText;
    final NormalTask task;

    TaskItemClickListener(TaskAdapter adapter, String priceText, NormalTask task)
    {
        this.adapter = adapter;
        this.priceText = priceText;
        this.task = task;
    }

    @Override
    public void onClick(View view)
    {
        Intent intent;
        // Only the exact text "+0.00元" selects GameDetailsActivity. Any other text, including a
        // zero formatted another way, goes to DetailsActivity.
        if ("+0.00元".equals(priceText))
        {
            intent = new Intent(adapter.context, GameDetailsActivity.class);
        }
        else
        {
            intent = new Intent(adapter.context, DetailsActivity.class);
        }
        intent.putExtra("TaskId", "" + task.getTaskId());
        // NEW_TASK is required when startActivity is called on a context that is not an Activity,
        // and adapter.context is not guaranteed to be one.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        adapter.context.startActivity(intent);
        Statly.getInstance().recordEvent("[click]-btn_task_item_" + task.getTaskId(), adapter.context.getClass().getName());
    }
}
