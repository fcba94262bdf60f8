package com.ixnovik.goldenfinger.receiver;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.ixnovik.goldenfinger.activity.NotOngoingTaskResponseListener;

/**
 * Stores the read tasks (type 4) as the loading screen's read step does, but updating ids already
 * known, then continues the chain with requestOngoingTasks.
 */
class TaskReadListener extends NotOngoingTaskResponseListener {

    final WorkReciver owner;

    TaskReadListener(WorkReciver owner) {
        this.owner = owner;
    }

    @Override
    protected SQLiteDatabase database() {
        return owner.database;
    }

    @Override
    protected void storeTask(ContentValues taskVal, int id) {
        owner.storeTask(taskVal, id);
    }

    @Override
    protected void next() {
        owner.requestOngoingTasks();
    }
}
