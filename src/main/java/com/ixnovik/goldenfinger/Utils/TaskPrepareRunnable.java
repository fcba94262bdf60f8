/*
 * Reads the two save paths from the task row on a worker thread and closes the database. It then
 * checks that both files exist and sends the result to the given Handler as an empty message.
 */
package com.ixnovik.goldenfinger.Utils;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;

import com.ixnovik.goldenfinger.GoldenFingerApplication;

import java.io.File;

/**
 * Background check before a task app is launched: sends 1 when the task's config and prop files
 * are in place, 0 otherwise.
 */
final class TaskPrepareRunnable implements Runnable {
	final int taskId;
	final Handler handler;

	TaskPrepareRunnable(int taskId, Handler handler) {
		this.taskId = taskId;
		this.handler = handler;
	}

	@Override
	public void run() {
		GoldenFingerDbHelper helper = new GoldenFingerDbHelper(GoldenFingerApplication.instance);
		SQLiteDatabase db = helper.getWritableDatabase();
		// A missing row or column yields an empty path. An empty path is never a file, so the
		// result is 0.
		String configPath = AppUtils.readTaskColumn(db, "" + taskId, "task_user_config_save_path");
		String propPath = AppUtils.readTaskColumn(db, "" + taskId, "task_user_prop_save_path");
		helper.close();
		boolean ready = new File(configPath).isFile() && new File(propPath).isFile();
		// The message's what field is 1 or 0, and it is handled on the Handler's own thread.
		handler.sendEmptyMessage(ready ? 1 : 0);
	}
}
