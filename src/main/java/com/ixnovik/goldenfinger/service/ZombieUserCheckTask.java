package com.ixnovik.goldenfinger.service;

import java.util.TimerTask;

/**
 * Timer task that reads completeTaskNumber from service.prefs, with 0 as the default.
 */
class ZombieUserCheckTask extends TimerTask {

    final CheckZombieUser service;

    ZombieUserCheckTask(CheckZombieUser service) {
        this.service = service;
    }

    @Override
    public void run() {

        if(service.prefs.getInt("completeTaskNumber",0)> 10){

        }

    }

}
