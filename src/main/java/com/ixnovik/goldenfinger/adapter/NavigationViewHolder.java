/*
 * Caches the views of one navigation2 tile, the icon and the name text, by looking them up once by
 * id, so each bind only sets values. It also keeps the adapter that created it.
 */
package com.ixnovik.goldenfinger.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.votue.uu123.R;

class NavigationViewHolder extends RecyclerView.ViewHolder {

        final NavigationAdapter adapter;
        View itemView;
        ImageView iconView;
        TextView nameText;

        public NavigationViewHolder(NavigationAdapter adapter, View view){
            super(view);
            this.adapter = adapter;
            itemView = view;
            iconView = (ImageView) view.findViewById(R.id.iv_icon);
            nameText = (TextView) view.findViewById(R.id.tv_name);
        }
}
