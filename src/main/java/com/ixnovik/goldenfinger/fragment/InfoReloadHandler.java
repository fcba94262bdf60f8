/*
 * Re-enables InformationFragment's retry text after RetryClickListener disables it and posts
 * message 1 with a 500 ms delay, so taps within that half second are ignored.
 */
package com.ixnovik.goldenfinger.fragment;

import android.os.Handler;
import android.os.Message;

class InfoReloadHandler
  extends Handler
{
  final InformationFragment fragment;
  
  InfoReloadHandler(InformationFragment fragment)
  {
    this.fragment = fragment;
  }
  
  @Override
  public void handleMessage(Message message)
  {
    // Message 1 makes retryText clickable again. Every message still goes on to the default
    // Handler handling.
    if (message.what == 1) {
      this.fragment.retryText.setClickable(true);
    }
    super.handleMessage(message);
  }
}
