package com.ixnovik.goldenfinger.fragment;

import android.os.Handler;
import android.os.Message;

/**
 * Message 0 comes from TaskRefreshThread every 3 seconds and turns the banner; 1 comes from
 * TaskLoader after a reload and refreshes the grid.
 */
class InternalTaskHandler extends Handler {
    final InternalTaskFragment fragment;

    InternalTaskHandler(InternalTaskFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message message) {
        if (message.what == 0) {
            fragment.bannerPager.setCurrentItem(fragment.bannerPager.getCurrentItem() + 1);
        } else if (message.what == 1) {
            InternalTaskFragment.taskAdapter.notifyDataSetChanged();
        }
    }
}
