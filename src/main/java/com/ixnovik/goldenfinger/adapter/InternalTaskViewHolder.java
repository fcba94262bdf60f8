/*
 * The constructor takes the owning adapter and the inflated row. InternalTaskAdapter reads and
 * writes the package-private fields directly in onBindViewHolder.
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
 * Holds the views of one task row for InternalTaskAdapter. Each view is looked up once here, so
 * binding does not search the view tree again.
 */
class InternalTaskViewHolder extends RecyclerView.ViewHolder {

        final InternalTaskAdapter adapter;
        /**
         * Shadows the final itemView field of RecyclerView.ViewHolder; both refer to the same
         * view, since the constructor passes view to super and assigns it here.
         */
        View itemView;
        TextView moneyText;
        TextView nameText;
        ImageView iconView;
        RelativeLayout runButtonLayout;
        ImageView runIcon;
        TextView classText;
        /**
         * InternalTaskAdapter stores the task's app URL in this view's tag on every bind.
         */
        ColorfulRingProgressView progressView;
        ImageView newTaskIcon;

        public InternalTaskViewHolder(InternalTaskAdapter adapter, View view){
            super(view);
            // The owning adapter, fixed for the holder's life.
            this.adapter = adapter;

            // findViewById returns null when the layout lacks that id, and the error only shows
            // when the field is first used.
            newTaskIcon = (ImageView)view.findViewById(R.id.new_task);
            itemView = view;
            // Each cast throws ClassCastException here if task_item binds that id to another view
            // type.
            moneyText = (TextView) view.findViewById(R.id.money);
            nameText = (TextView) view.findViewById(R.id.name);
            iconView  = (ImageView) view.findViewById(R.id.icon);
            progressView  = (ColorfulRingProgressView) view.findViewById(R.id.pv);
            runButtonLayout  = (RelativeLayout) view.findViewById(R.id.bt_run_task);
            runIcon = (ImageView) view.findViewById(R.id.iv_run);
            classText = (TextView) view.findViewById(R.id.tv_class);

        }
    }
