/*
 * Starts the next task-page load when the user scrolls down with the last item visible and no load
 * running. It raises isLoading and schedules message 3 five seconds later, which TaskHandler turns
 * back into isLoading = false. It then calls loadMoreTasks and records a statistics event.
 */
package com.ixnovik.goldenfinger.fragment;

import android.support.v7.widget.RecyclerView;
import android.util.Log;

import com.telvarex.statly.sdk.Statly;

class TaskScrollListener
  extends RecyclerView.OnScrollListener
{
  final TaskFragment fragment;
  
  TaskScrollListener(TaskFragment fragment)
  {
    this.fragment = fragment;
  }
  
  @Override
  public void onScrolled(RecyclerView recyclerView, int dx, int dy)
  {
    super.onScrolled(recyclerView, dx, dy);
    int lastVisible = this.fragment.layoutManager.findLastVisibleItemPosition();
    int itemCount = this.fragment.layoutManager.getItemCount();
    Log.e("小林", "滑动 " + lastVisible + "|" + itemCount + "|" + dy);
    // For example, with 8 items, lastVisible must be 7 and dy positive to pass this check.
    if ((this.fragment.isLoading) || (lastVisible < itemCount - 1) || (dy <= 0)) {
      return;
    }
    this.fragment.isLoading = true;
    Log.e("小林刷新", "==============================>加载更多3");
    this.fragment.handler.sendEmptyMessageDelayed(3, 5000L);
    this.fragment.loadMoreTasks();
    Statly.getInstance().recordEvent("[click]-btn_load_more", this.fragment.getClass().getName());
  }
}
