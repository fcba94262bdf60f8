/*
 * Row holder for PictureAdapter that finds the iv_picture ImageView once when the row is created.
 * onBindViewHolder can then load into it without searching the view tree on each bind.
 */
package com.ixnovik.goldenfinger.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.votue.uu123.R;

class PictureViewHolder extends RecyclerView.ViewHolder
{
    final PictureAdapter adapter;
    ImageView pictureView;

    public PictureViewHolder(PictureAdapter adapter, View itemView)
    {
        super(itemView);
        this.adapter = adapter;
        pictureView = (ImageView) itemView.findViewById(R.id.iv_picture);
    }
}
