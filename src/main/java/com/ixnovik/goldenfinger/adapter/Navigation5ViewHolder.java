/*
 * Caches the views of one navigation3 tile, the icon and the name text, by looking them up once by
 * id, so each bind only sets values. It also keeps the adapter that created it.
 */
package com.ixnovik.goldenfinger.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.votue.uu123.R;

class Navigation5ViewHolder extends RecyclerView.ViewHolder {

        final Navigation5Adapter adapter;
        View itemView;
        ImageView iconView;
        TextView nameText;

        public Navigation5ViewHolder(Navigation5Adapter adapter, View view){
            super(view);
            this.adapter = adapter;
            itemView = view;
            iconView = (ImageView) view.findViewById(R.id.iv_icon);
            nameText = (TextView) view.findViewById(R.id.tv_name);
        }
}
