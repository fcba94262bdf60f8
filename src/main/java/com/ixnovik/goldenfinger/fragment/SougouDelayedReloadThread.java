/*
 * Thread whose only work is to post message 1 to the retry listener's fragment handler, delayed by
 * 500 ms.
 */
package com.ixnovik.goldenfinger.fragment;

class SougouDelayedReloadThread extends Thread {
    final SougouRetryClickListener retryListener;
    SougouDelayedReloadThread(SougouRetryClickListener retryListener) {
        this.retryListener = retryListener;
    }

    @Override
    public void run() {
        retryListener.fragment.handler.sendEmptyMessageDelayed(1, 500);
    }
}
