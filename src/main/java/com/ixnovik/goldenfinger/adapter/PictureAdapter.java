/*
 * RecyclerView adapter that shows a list of image URLs, one per row. It loads each URL into the
 * row's ImageView through Universal Image Loader, using one set of display options shared by every
 * row. Items are kept in a raw List and cast to String on bind, so any non-String item throws
 * there.
 */
package com.ixnovik.goldenfinger.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.votue.uu123.R;

import java.util.List;

public class PictureAdapter extends RecyclerView.Adapter<PictureViewHolder>
{
    private List items;
    private Context context;
    private DisplayImageOptions imageOptions;

    public PictureAdapter(List items, Context context)
    {
        this.items = items;
        this.context = context;
        // Builder setters overwrite earlier calls, so the later cacheInMemory(false) wins and
        // images are cached on disk only. They are decoded with in-sample scaling and RGB_565,
        // which uses 2 bytes per pixel against 4 for ARGB_8888.
        imageOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .showImageOnLoading(R.mipmap.load_default) // 加载中默认显示图片
                .resetViewBeforeLoading(false) // 载入之前不重置View的状态
                .cacheInMemory(false)
                .cacheOnDisk(true)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }

    @Override
    public int getItemCount()
    {
        return items.size();
    }

    @Override
    public PictureViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        // With a null parent, the layout_* attributes on the item's root view are not applied.
        View view = LayoutInflater.from(context).inflate(R.layout.item_description_picture, null);
        return new PictureViewHolder(this, view);
    }

    @Override
    public void onBindViewHolder(PictureViewHolder holder, int position)
    {
        ImageLoader.getInstance().displayImage((String) items.get(position), holder.pictureView, imageOptions);
    }
}
