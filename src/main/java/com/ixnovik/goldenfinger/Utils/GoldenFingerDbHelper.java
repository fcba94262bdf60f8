/*
 * Opens the single SQLite database through SQLiteOpenHelper and creates all five tables on the
 * first open. Tasks live in the task table, with per-step rows in task_description and image rows
 * in picture, all joined by the task id. deleteStepsAndPictures clears those child rows before a
 * task is stored again.
 */
package com.ixnovik.goldenfinger.Utils;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The app's one database: the task lists with their award steps and pictures, the browser's
 * downloads and the provider's app list.
 */
public class GoldenFingerDbHelper extends SQLiteOpenHelper {
	public static final String DB_NAME = "goldenfinger.db";
	public static final int DB_VERSION = 1;

	public GoldenFingerDbHelper(Context context) {
		// Passing null selects the default cursor factory.
		super(context, DB_NAME, null, DB_VERSION);
	}

	/**
	 * Helpers opened at once on two threads may both find the database new: the second one finds
	 * the tables made.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		// id has no primary-key or unique constraint, so the schema itself allows duplicate task
		// ids. The status flags start at 0 until code sets them.
		db.execSQL("CREATE TABLE IF NOT EXISTS task (id INTEGER, task_name TEXT, task_type INTEGER, app_package_name TEXT,"
				+ " app_version_name TEXT, app_version_code INTEGER, size TEXT, app_launch_activity TEXT,"
				+ " task_description TEXT, app_url TEXT, app_md5 TEXT, icon_url TEXT, task_url TEXT,"
				+ " task_status_extra TEXT, money INTEGER, task_index INTEGER, link_head INTEGER,"
				+ " task_code TEXT, task_app_save_path TEXT, task_user_config_url TEXT, task_user_prop_url TEXT,"
				+ " task_user_config_save_path TEXT, task_user_prop_save_path TEXT,"
				+ " ongoing INTEGER DEFAULT 0, is_download INTEGER DEFAULT 0, is_run INTEGER DEFAULT 0,"
				+ " is_finish INTEGER DEFAULT 0, show_on_lock INTEGER DEFAULT 0, category INTEGER DEFAULT 0)");
		// Each row points to its task through id, with one row per step.
		db.execSQL("CREATE TABLE IF NOT EXISTS task_description (id INTEGER, step INTEGER, step_award INTEGER,"
				+ " step_description TEXT, finish INTEGER DEFAULT 0)");
		db.execSQL("CREATE TABLE IF NOT EXISTS picture (id INTEGER, type INTEGER, path TEXT)");
		// Only this table and the app list get an auto-increment _id key.
		db.execSQL("CREATE TABLE IF NOT EXISTS downloads (_id INTEGER PRIMARY KEY AUTOINCREMENT, filename TEXT,"
				+ " local_path TEXT, orign_url TEXT, size INTEGER, offset INTEGER DEFAULT 0)");
		db.execSQL("CREATE TABLE IF NOT EXISTS goldenfinger_task_app_list (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ " package_name TEXT, task_id INTEGER, install INTEGER DEFAULT 0, upload INTEGER DEFAULT 0,"
				+ " run_time INTEGER DEFAULT 0)");
	}

	/**
	 * Drops a task's steps and pictures before it is stored again, so that a task that comes again
	 * shows them once.
	 */
	public static void deleteStepsAndPictures(SQLiteDatabase db, int taskId) {
		// Deletes every row with this task id from both tables. A task with no rows simply deletes
		// nothing.
		String[] id = {String.valueOf(taskId)};
		db.delete("task_description", "id=?", id);
		db.delete("picture", "id=?", id);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
