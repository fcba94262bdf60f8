/*
 * Caches the views of one navigation4 tile, the left icon and the task name text, by looking them
 * up once by id, so each bind only sets values. It also keeps the adapter that created it.
 */
package com.ixnovik.goldenfinger.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.votue.uu123.R;

class Navigation4ViewHolder extends RecyclerView.ViewHolder {

        final Navigation4Adapter adapter;
        View itemView;
        ImageView iconView;
        TextView nameText;

        public Navigation4ViewHolder(Navigation4Adapter adapter, View view){
            super(view);
            this.adapter = adapter;
            itemView = view;
            iconView = (ImageView) view.findViewById(R.id.iv_left);
            nameText = (TextView) view.findViewById(R.id.tv_task_name);
        }
}
