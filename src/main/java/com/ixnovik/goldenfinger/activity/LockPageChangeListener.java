/*
 * Keeps the lock activity in step with its ViewPager. Each selected page sets the star lock view's
 * task type from that page's item and records the page as currentIndex, which the message handler
 * and the task callbacks read later.
 */
package com.ixnovik.goldenfinger.activity;

import android.support.v4.view.ViewPager;
import android.util.Log;

class LockPageChangeListener implements ViewPager.OnPageChangeListener {

    final LockActivity activity;

    LockPageChangeListener(LockActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        Log.e("海道", "_LockActivity_viewPager_page = "+position);
        // position indexes lockItems directly, so a page beyond the list's size would throw here.
        activity.starLockView.setTaskType(activity.lockItems.get(position).getType());
        activity.currentIndex = position;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

}
