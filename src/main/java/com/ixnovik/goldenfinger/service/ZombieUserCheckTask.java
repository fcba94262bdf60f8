package com.ixnovik.goldenfinger.service;

import java.util.TimerTask;

/**
 * Timer task that reads completeTaskNumber from user.prefs, with 0 as the default.
 */
class ZombieUserCheckTask extends TimerTask {

    final CheckZombieUser user;

    ZombieUserCheckTask(CheckZombieUser user) {
        this.user = user;
    }

    @Override
    public void run() {

        if(user.prefs.getInt("completeTaskNumber",0)> 10){

        }

    }

}
