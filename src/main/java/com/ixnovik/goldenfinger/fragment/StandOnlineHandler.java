/*
 * Main-thread handler for StandOnlineFragment. Message 0 moves the ad pager forward one page.
 * Message 1 replaces taskItems with the List in msg.obj and refreshes the grid. Message 3 clears
 * isLoading.
 */
package com.ixnovik.goldenfinger.fragment;

import android.os.Handler;
import android.os.Message;

import java.util.List;

class StandOnlineHandler extends Handler {
    final StandOnlineFragment fragment;
    StandOnlineHandler(StandOnlineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 0) {
            fragment.adPager.setCurrentItem(fragment.adPager.getCurrentItem() + 1);
        } else if (msg.what == 1) {
            fragment.taskItems.clear();
            // msg.obj must be a List, or the cast fails.
            fragment.taskItems.addAll((List) msg.obj);
            fragment.gridAdapter.notifyDataSetChanged();
        }else if(msg.what == 3){
            fragment.isLoading = false;
        }
    }
}
