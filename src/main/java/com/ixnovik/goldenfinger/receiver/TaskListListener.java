package com.ixnovik.goldenfinger.receiver;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.ixnovik.goldenfinger.activity.TaskListener;
import com.ixnovik.goldenfinger.prefs.SharedPrefs;

import java.util.List;

/**
 * Handles the internal (list2) task list response as the loading screen's list step does, storing
 * only tasks whose app is not already installed, but updating ids already known, then requests
 * the read tasks.
 */
class TaskListListener extends TaskListener {
	final WorkReciver owner;

	TaskListListener(WorkReciver owner) {
		this.owner=owner;
	}

	@Override
	protected SharedPrefs preferences() {
		return owner.preferences;
	}

	@Override
	protected List installedPackages() {
		return owner.installedPackages;
	}

	@Override
	protected SQLiteDatabase database() {
		return owner.database;
	}

	@Override
	protected void storeTask(ContentValues values, int taskId) {
		owner.storeTask(values, taskId);
	}

	@Override
	protected void next() {
		owner.requestReadTasks();
	}
}
