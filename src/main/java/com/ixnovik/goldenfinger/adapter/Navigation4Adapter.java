/*
 * Binds a list of tasks to a RecyclerView as text-only tiles inflated from the navigation4 layout.
 * Each bind sets the task name and shows or hides the left icon by position. It also attaches a
 * new click listener carrying the position and the task, and that listener later derives a row and
 * a column in a four-wide grid for reporting.
 */
package com.ixnovik.goldenfinger.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixnovik.goldenfinger.bean.NormalTask;
import com.votue.uu123.R;

import java.util.List;

public class Navigation4Adapter extends RecyclerView.Adapter {

    Context context;
    private List items;

    public Navigation4Adapter(List items,Context context){
        this.context = context;
        this.items = items;
    }



    @Override
    public int getItemCount() {
        return items.size();
    }

    public Navigation4ViewHolder createHolder(ViewGroup parent,int viewType) {
        View itemView;
        // With a null parent, the root layout parameters of navigation4 are not applied against
        // the RecyclerView.
        itemView = LayoutInflater.from(context).inflate(R.layout.navigation4, null);
        return new Navigation4ViewHolder(this, itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder , int position) {//这个方法应该是将对应位置的数据和ViewHolder绑定起来
        bindHolder((Navigation4ViewHolder) holder, position);

    }

    public void bindHolder(Navigation4ViewHolder holder , final int position){

        // The first item of each group of four (positions 0, 4, 8, and so on) has its left icon
        // hidden; the others show it, also in a holder recycled from such a position.
        if (position % 4 == 0){
            holder.iconView.setVisibility(View.GONE);
        } else {
            holder.iconView.setVisibility(View.VISIBLE);
        }

        NormalTask item = (NormalTask) items.get(position);
        holder.nameText.setText(item.getTaskName());
        // A fresh listener on each bind keeps the captured position current when a holder is
        // reused for another row.
        holder.itemView.setOnClickListener(new Navigation4ItemClickListener(this, position, item));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent , int type) {//创建ViewHolder
        return createHolder(parent, type);
    }
}
