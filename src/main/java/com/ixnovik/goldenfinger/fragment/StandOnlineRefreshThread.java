package com.ixnovik.goldenfinger.fragment;

import android.os.Message;

class StandOnlineRefreshThread
  extends Thread
{
  final StandOnlineFragment fragment;
  
  StandOnlineRefreshThread(StandOnlineFragment fragment)
  {
    this.fragment = fragment;
  }
  
  @Override
  public void run()
  {
    // posts a tick to the handler every 3 seconds, until the fragment's onDestroy interrupts it
    for (;;)
    {
      try
      {
        sleep(3000L);
        Message message = this.fragment.handler.obtainMessage();
        message.what = 0;
        this.fragment.handler.sendMessage(message);
      }
      catch (InterruptedException e)
      {
        e.printStackTrace();
        return;
      }
    }
  }
}
