/*
 * Feeds a ViewPager with banner images that repeat as the user swipes. A very large page count is
 * folded onto the banner list by position modulo its size, and each page is a fresh ImageView
 * loaded from a URL or a drawable. A BannerClickListener bound to the page's raw position handles
 * taps. The context and banner list are package-visible so that listener can read them.
 */
package com.ixnovik.goldenfinger.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ixnovik.goldenfinger.bean.BannerInfo;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.List;

public class BannerPagerAdapter extends PagerAdapter {
    Context context;
    List banners;
    private DisplayImageOptions displayOptions;

    public BannerPagerAdapter(Context context, List banners) {
        this.context = context;
        this.banners = banners;
        // Images are cached on disk but not in memory, and decoded as RGB_565 with integer
        // subsampling, which keeps banner bitmaps light.
        displayOptions = new DisplayImageOptions.Builder().cacheOnDisk(true).cacheInMemory(false)
                .bitmapConfig(Bitmap.Config.RGB_565).imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .build();
    }

    @Override
    public int getCount() {
        // The large count lets the user keep swiping in either direction, and instantiateItem
        // wraps each position with % banners.size().
        return 1073741823; //循环切换
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // With no banners, the page is a blank ImageView with no click listener.
        if (banners.size() != 0) {
            final BannerInfo info = (BannerInfo)banners.get(position % banners.size());
            // Banners from the server load their image from getImageUrl(). The others use
            // getImageResource() as a drawable resource id.
            if (info.isFromServer()) {
                ImageLoader.getInstance().displayImage(info.getImageUrl(), imageView, displayOptions);
            } else {
                imageView.setBackgroundResource(info.getImageResource());
            }
            imageView.setOnClickListener(new BannerClickListener(this, info, position));
        }
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // Page keys are the views themselves, because instantiateItem() returns the ImageView it added.
        return view == o;
    }
}
