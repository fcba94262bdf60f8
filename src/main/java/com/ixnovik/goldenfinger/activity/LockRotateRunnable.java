/*
 * Advances the lock pager by one page, then reposts the activity's scrollTask after 3000 ms.
 */
package com.ixnovik.goldenfinger.activity;

class LockRotateRunnable implements Runnable{

    final LockActivity activity;

    LockRotateRunnable(LockActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.centerPosition++;
        // The modulo keeps the page in 0..2 as the counter grows; for example, centerPosition 4
        // shows page 1.
        activity.viewPager.setCurrentItem(activity.centerPosition % 3);
        activity.updateHandler.postDelayed(activity.scrollTask, 3000);
    }
}
