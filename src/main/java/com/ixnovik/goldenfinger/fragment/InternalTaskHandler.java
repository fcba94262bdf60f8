/*
 * Message 1 replaces the contents of fragment.tasks rather than the list object, so every holder
 * of that list reference sees the new rows; taskAdapter is then told to redraw.
 */
package com.ixnovik.goldenfinger.fragment;

import android.os.Handler;
import android.os.Message;

import java.util.List;

/**
 * Message 0 comes from TaskRefreshThread every 3 seconds and turns the banner; 1 comes from
 * TaskLoader with the reloaded tasks, which it puts in the grid's list and shows.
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
            fragment.tasks.clear();
            // message.obj must be a List; the raw addAll is unchecked, so elements of the wrong
            // type fail only later, when a row is read.
            fragment.tasks.addAll((List) message.obj);
            InternalTaskFragment.taskAdapter.notifyDataSetChanged();
        }
    }
}
