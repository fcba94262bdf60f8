/*
 * Tracks page changes in the guide pager. It shows the start button and the choice layout only
 * while the last guide image is selected, and ignores the scroll callbacks.
 */
package com.ixnovik.goldenfinger.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

class GuidePageChangeListener implements ViewPager.OnPageChangeListener {
	final GuideActivity activity;
	GuidePageChangeListener(GuideActivity activity) {
		
		this.activity = activity;
	}

	@Override
    public void onPageScrollStateChanged(int state) {
    }
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {//新位置
        //仅在最后一页显示开始使用按钮
    	if(position==activity.guideImages.size()-1){
    		activity.startButton.setVisibility(View.VISIBLE);
    		activity.choiceLayout.setVisibility(View.VISIBLE);
    	}else{
    		activity.startButton.setVisibility(View.GONE);
    		activity.choiceLayout.setVisibility(View.GONE);
    	}
    	
    }
}
