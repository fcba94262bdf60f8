/*
 * Holds the views of one TaskListAdapter row, looked up once when the holder is made, so binding
 * writes straight to the fields. It reads the same ids as InternalTaskViewHolder except tv_class,
 * under other field names.
 */
package com.ixnovik.goldenfinger.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.timqi.sectorprogressview.ColorfulRingProgressView;
import com.votue.uu123.R;

/**
 * Caches the row's views once per inflated item. Each cast assumes the view type behind that id,
 * and a mismatch throws here instead of during binding.
 */
class TaskListViewHolder extends RecyclerView.ViewHolder {

    View rootView;
    ImageView iconImage;
    ImageView newTaskBadge;
    TextView nameText;
    TextView moneyText;
    ColorfulRingProgressView progressView;
    RelativeLayout runButton;
    ImageView runIcon;
    /**
     * The owning adapter from the constructor; final, so it cannot be reassigned.
     */
    final TaskListAdapter adapter;

    public TaskListViewHolder(TaskListAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        // findViewById yields null for an id missing from the layout; the field then fails only
        // where it is first used.
        newTaskBadge = (ImageView) itemView.findViewById(R.id.new_task);
        rootView = itemView;
        moneyText = (TextView) itemView.findViewById(R.id.money);
        nameText = (TextView) itemView.findViewById(R.id.name);
        iconImage = (ImageView) itemView.findViewById(R.id.icon);
        progressView = (ColorfulRingProgressView) itemView.findViewById(R.id.pv);
        runButton = (RelativeLayout) itemView.findViewById(R.id.bt_run_task);
        runIcon = (ImageView) itemView.findViewById(R.id.iv_run);
    }
}
