/*
 * Background ticker that sends message 0 to a fragment's handler every 3 seconds. The two
 * constructors only choose whether TaskFragment's handler or InternalTaskFragment's messageHandler
 * receives the ticks.
 */
package com.ixnovik.goldenfinger.fragment;

import android.os.Handler;
import android.os.Message;

class TaskRefreshThread
  extends Thread
{
  final Handler handler;
  
  TaskRefreshThread(TaskFragment fragment)
  {
    this.handler = fragment.handler;
  }

  TaskRefreshThread(InternalTaskFragment fragment)
  {
    this.handler = fragment.messageHandler;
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
        Message message = this.handler.obtainMessage();
        message.what = 0;
        this.handler.sendMessage(message);
      }
      catch (InterruptedException e)
      {
        e.printStackTrace();
        // Returning ends the thread; an interrupt is the only way out of the loop.
        return;
      }
    }
  }
}
