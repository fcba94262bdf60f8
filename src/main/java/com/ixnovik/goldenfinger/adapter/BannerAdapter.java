/*
 * Supplies a ViewPager with one ImageView per list entry, each showing the image whose address is
 * the entry's name, loaded through the shared Universal Image Loader instance. Pages are built on
 * demand in instantiateItem, added to the container and returned as their own key object;
 * destroyItem removes that same view. Images are cached on disk but not in memory, and are decoded
 * as RGB_565 with integer sampling.
 */
package com.ixnovik.goldenfinger.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ixnovik.goldenfinger.activity.LockTaskItem;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.votue.uu123.R;

import java.util.List;

public class BannerAdapter extends PagerAdapter
{

	/**
	 * Entries are cast to LockTaskItem only when a page is built, so an element of any other type
	 * fails at that point with a ClassCastException.
	 */
	private List                items;
	private Context             context;
	private DisplayImageOptions displayOptions;

	public BannerAdapter(Context context, List items)
	{
		this.context = context;
		this.items = items;

		displayOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.mipmap.load_default) // 设置图片在下载期间显示的图片
				.resetViewBeforeLoading(false) // 设置图片在下载前是否重置，复位
				.cacheInMemory(false) // 设置下载的图片是否缓存在内存中
				.cacheOnDisk(true) // 设置下载的图片是否缓存在SD卡中
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT)// 设置图片以如何的编码方式显示
				.bitmapConfig(Bitmap.Config.RGB_565) // 设置图片的解码类型//
				.build();
	}

	@Override
	public int getCount()
	{
		return this.items.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object)
	{
		// Identity comparison works because instantiateItem returns the ImageView itself as the
		// page key.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position)
	{
		ImageView imageView = new ImageView(context);
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		LockTaskItem item = (LockTaskItem)items.get(position);
		ImageLoader.getInstance().displayImage(item.getName(), imageView, displayOptions);
		container.addView(imageView);
		return imageView;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object)
	{
		container.removeView((View) object);
	}
}
