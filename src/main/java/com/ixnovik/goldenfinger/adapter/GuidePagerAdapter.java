/*
 * PagerAdapter that shows one full-size ImageView per list entry. Each page is created when the
 * pager asks for it and removed when the pager discards it.
 */
package com.ixnovik.goldenfinger.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

/**
 * Every item must be an Integer drawable resource id, one page per id.
 */
public class GuidePagerAdapter extends PagerAdapter
{
    /**
     * The caller's list is kept as given, so a later change to it changes getCount. The pager then
     * needs notifyDataSetChanged to see the change.
     */
    private List images;
    private Context context;

    public GuidePagerAdapter(List images, Context context)
    {
        this.images = images;
        this.context = context;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position)
    {
        // The page object is the ImageView itself, which isViewFromObject compares by identity and
        // destroyItem removes.
        ImageView imageView = new ImageView(this.context);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY); //设置ImageView进行缩放使图片填充整个视图
        // An item that is not an Integer throws ClassCastException here.
        imageView.setImageResource((Integer) images.get(position));
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object)
    {
        // object is the ImageView that instantiateItem returned, so it can be removed from the
        // container directly.
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object)
    {
        return (view == object);
    }

    @Override
    public int getCount()
    {
        return images.size();
    }
}
