/*
 * Holds one task cell's views, looked up once when the cell is inflated, so TaskAdapter and its
 * click listeners can update them without searching again. The fields are package-visible for
 * those classes.
 */
package com.ixnovik.goldenfinger.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.timqi.sectorprogressview.ColorfulRingProgressView;
import com.votue.uu123.R;

class TaskViewHolder extends RecyclerView.ViewHolder
{
    final TaskAdapter adapter;
    /**
     * Holds the same view the base class stores; the adapter attaches the whole-cell click
     * listener to it.
     */
    View itemView;
    ImageView iconView, newTaskBadge, runIcon;
    RelativeLayout runButton;
    TextView moneyView, nameView, classView;
    ColorfulRingProgressView progressView;

    public TaskViewHolder(TaskAdapter adapter, View itemView)
    {
        super(itemView);
        this.adapter = adapter;
        newTaskBadge = (ImageView) itemView.findViewById(R.id.new_task);
        this.itemView = itemView;
        moneyView = (TextView) itemView.findViewById(R.id.money);
        nameView = (TextView) itemView.findViewById(R.id.name);
        iconView = (ImageView) itemView.findViewById(R.id.icon);
        progressView = (ColorfulRingProgressView) itemView.findViewById(R.id.pv);
        runButton = (RelativeLayout) itemView.findViewById(R.id.bt_run_task);
        runIcon = (ImageView) itemView.findViewById(R.id.iv_run);
        classView = (TextView) itemView.findViewById(R.id.tv_class);
    }
}
