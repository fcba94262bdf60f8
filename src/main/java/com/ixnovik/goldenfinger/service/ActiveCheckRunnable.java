/*
 * Runs a once-a-second activity check for CheckTaskActive and broadcasts the result. Each run
 * calls checkActive: true resets idleCount and sends "TimeNormal"; false adds one to idleCount,
 * and from the tenth consecutive false onward every run sends "TimeStop".
 */
package com.ixnovik.goldenfinger.service;

import android.content.Intent;

import com.ixnovik.goldenfinger.prefs.SharedPrefs;

class ActiveCheckRunnable implements Runnable{

    final CheckTaskActive taskService;

    ActiveCheckRunnable(CheckTaskActive service) {
        this.taskService = service;
    }

    @Override
    public void run() {

        taskService.prefs = new SharedPrefs();
        try {
            if(taskService.checkActive()){
                taskService.idleCount = 0;
                Intent intent = new Intent("TimeNormal");
                taskService.sendBroadcast(intent);

            }else {
                taskService.idleCount++;
                if (taskService.idleCount >= 10) {
                    Intent intent = new Intent("TimeStop");
                    taskService.sendBroadcast(intent);
                }
            }

        } catch (IllegalAccessException e) {
            e.printStackTrace();
            // Returning here skips the re-post below, so either exception ends the polling loop.
            return;
        } catch (InstantiationException e) {
            e.printStackTrace();
            return;
        }
        taskService.handler.postDelayed(taskService.checkRunnable, 1000);

    }

}
