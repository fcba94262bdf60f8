/*
 * Starts the next page load for the stand-online list. When a downward scroll reaches the last
 * item and no load is running, it raises the fragment's isLoading flag and schedules message 3 on
 * the fragment's handler five seconds later. It then calls loadMoreTasks and records a load-more
 * statistics event.
 */
package com.ixnovik.goldenfinger.fragment;

import android.support.v7.widget.RecyclerView;
import android.util.Log;

import com.telvarex.statly.sdk.Statly;

class StandOnlineScrollListener
  extends RecyclerView.OnScrollListener
{
  final StandOnlineFragment fragment;
  
  StandOnlineScrollListener(StandOnlineFragment fragment)
  {
    this.fragment = fragment;
  }
  
  @Override
  public void onScrolled(RecyclerView recyclerView, int dx, int dy)
  {
    super.onScrolled(recyclerView, dx, dy);
    // load more only when scrolling down past the last item and no load is running
    if ((this.fragment.layoutManager.findLastVisibleItemPosition() < this.fragment.layoutManager.getItemCount() - 1) || (dy <= 0) || (this.fragment.isLoading)) {
      return;
    }
    Log.e("小林刷新", "==============================>加载更多");
    // The flag is set before the request starts, so further scroll callbacks in the same fling
    // return early.
    this.fragment.isLoading = true;
    this.fragment.handler.sendEmptyMessageDelayed(3, 5000L);
    this.fragment.loadMoreTasks();
    Statly.getInstance().recordEvent("[click]-btn_load_more", this.fragment.getClass().getName());
  }
}
