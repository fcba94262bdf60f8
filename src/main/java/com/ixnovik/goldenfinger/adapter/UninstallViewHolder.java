/*
 * Row holder for UninstallAdapter that finds the logo, name, size, version and uninstall views
 * once when the row is created. Each bind then only sets their content and the click listener.
 */
package com.ixnovik.goldenfinger.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.votue.uu123.R;

class UninstallViewHolder extends RecyclerView.ViewHolder
{
    final UninstallAdapter adapter;
    public ImageView logoView;
    public TextView nameView;
    public TextView sizeView;
    public TextView versionView;
    /**
     * A TextView that acts as the uninstall button; UninstallAdapter attaches a new click listener
     * to it on every bind.
     */
    public TextView uninstallView;

    public UninstallViewHolder(UninstallAdapter adapter, View itemView)
    {
        super(itemView);
        this.adapter = adapter;
        logoView = (ImageView) itemView.findViewById(R.id.logo);
        nameView = (TextView) itemView.findViewById(R.id.tv_name);
        sizeView = (TextView) itemView.findViewById(R.id.tv_size);
        versionView = (TextView) itemView.findViewById(R.id.tv_version_name);
        uninstallView = (TextView) itemView.findViewById(R.id.tv_uninstall);
    }
}
