package com.ixnovik.goldenfinger.fragment;

import android.os.Handler;
import android.os.Message;

import java.util.List;

/**
 * Message 0 comes from TaskRefreshThread every 3 seconds, 1 from TaskLoader with the reloaded tasks, and 3
 * from TaskScrollListener 5 seconds after a load starts.
 */
class TaskHandler
  extends Handler
{
  final TaskFragment fragment;
  
  TaskHandler(TaskFragment fragment)
  {
    this.fragment = fragment;
  }
  
  @Override
  public void handleMessage(Message message)
  {
    if (message.what == 0) {
      this.fragment.bannerPager.setCurrentItem(this.fragment.bannerPager.getCurrentItem() + 1);
    } else if (message.what == 1) {
      this.fragment.normalTasks.clear();
      this.fragment.normalTasks.addAll((List) message.obj);
      this.fragment.taskAdapter.notifyDataSetChanged();
    } else if (message.what == 3) {
      // Lets the next scroll to the end start another load.
      this.fragment.isLoading = false;
    }
  }
}
