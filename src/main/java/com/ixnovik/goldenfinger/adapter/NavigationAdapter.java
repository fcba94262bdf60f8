/*
 * Binds tasks to a RecyclerView as icon-and-name tiles inflated from navigation2, and RecyclerView
 * never asks for positions 12 and above. Icons load through the shared ImageLoader with one
 * placeholder for loading, for an empty URI and for failure, and they are cached in memory and on
 * disk. Each bind attaches a listener that maps the position onto a six-wide grid, so the tiles
 * report as at most two rows.
 */
package com.ixnovik.goldenfinger.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixnovik.goldenfinger.bean.NormalTask;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.votue.uu123.R;

import java.util.List;

public class NavigationAdapter extends RecyclerView.Adapter {

    Context context;
    private List items;
    /**
     * Built once and reused for every tile, so all icons share the same placeholder and caching
     * settings.
     */
    private DisplayImageOptions imageOptions;

    public NavigationAdapter(List items,Context context){
        this.context = context;
        this.items = items;

        imageOptions = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.mipmap.navigation_default) // 设置图片Uri为空的时候显示的图片
                .showImageOnLoading(R.mipmap.navigation_default) // 设置图片在下载期间显示的图片
                .showImageOnFail(R.mipmap.navigation_default) // 设置图片加载/解码过程中错误时候显示的图片
                .cacheInMemory(true) // 设置下载的图片是否缓存在内存中
                .cacheOnDisk(true) // 设置下载的图片是否缓存在SD卡中
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }



    @Override
    public int getItemCount() {
        // At most 12 tiles; a shorter list shows what it holds.
        return Math.min(12, items.size());
    }

    public NavigationViewHolder createHolder(ViewGroup parent,int viewType) {
        View itemView;
        // Inflated without a parent, so navigation2's root layout parameters are not applied.
        itemView = LayoutInflater.from(context).inflate(R.layout.navigation2, null);
        return new NavigationViewHolder(this, itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder , int position) {//这个方法应该是将对应位置的数据和ViewHolder绑定起来
        bindHolder((NavigationViewHolder) holder, position);

    }

    public void bindHolder(NavigationViewHolder holder , final int position){
        NormalTask item = (NormalTask) items.get(position);
        holder.nameText.setText(item.getTaskName());
        ImageLoader.getInstance().displayImage(item.getIconUrl(), holder.iconView, imageOptions);
        // A new listener on each bind ties the click to this position and task. Positions stay
        // below 12, so the reported row is 1 or 2.
        holder.itemView.setOnClickListener(new NavigationItemClickListener(this, position, item));

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent , int type) {//创建ViewHolder
        return createHolder(parent, type);
    }
}
