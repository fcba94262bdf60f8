/*
 * Off the broadcast thread, loads the stored task ids before queuing the game-task request.
 */
package com.ixnovik.goldenfinger.receiver;

class WorkThread extends Thread {
    final WorkReciver owner;
    WorkThread(WorkReciver owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.loadTaskIds();
        owner.requestGameTasks();
    }
}
