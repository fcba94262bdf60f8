/*
 * Background thread that runs one count query on the task table, then may signal HomeActivity's
 * handler. It opens and closes its own database helper on each run.
 */
package com.ixnovik.goldenfinger.activity;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ixnovik.goldenfinger.Utils.GoldenFingerDbHelper;

/**
 * Counts the download tasks of this batch not yet finished; when fewer than three are left, asks
 * the handler to offer a new batch (message 1).
 */
class TaskCountThread extends Thread {
	final HomeActivity activity;

	TaskCountThread(HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		GoldenFingerDbHelper dbHelper = new GoldenFingerDbHelper(activity);
		SQLiteDatabase database = dbHelper.getReadableDatabase();
		// Counts rows with task_type 1 whose is_finish is null or 0, so a task with no flag yet
		// counts as unfinished.
		Cursor cursor = database.rawQuery("select count(*) from task where task_type=? and (is_finish is null or is_finish=0)", new String[]{"1"});
		// An empty result gives 0. That is below 3, so it also sends message 1.
		int left = cursor.moveToFirst() ? cursor.getInt(0) : 0;
		cursor.close();
		dbHelper.close();
		// For example, 2 tasks left sends the message, while 3 tasks left does not.
		if (left < 3) {
			activity.handler.sendEmptyMessage(1);
		}
	}
}
