/*
 * Home-screen variant of TaskListener. onResponse opens a writable database and lets parseTasks
 * fill it, with the overrides below supplying settings, installed packages, the database and row
 * storage. It then closes the database and reports to HomeActivity's handler.
 */
package com.ixnovik.goldenfinger.activity;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.ixnovik.goldenfinger.Utils.GoldenFingerDbHelper;
import com.ixnovik.goldenfinger.prefs.SharedPrefs;

import java.util.List;

/**
 * 获取任务列表结果：像加载页一样保存新一批任务（含任务码和配置文件地址），然后通知首页（消息0）；失败通知重试（消息2）
 */
class TaskListResponseListener extends TaskListener {
	final HomeActivity home;
	/**
	 * Open only while onResponse runs, so database() and storeTask can rely on it only during that
	 * call.
	 */
	private SQLiteDatabase database;

	TaskListResponseListener(HomeActivity activity) {
		this.home = activity;
	}

	@Override
	public void onResponse(Object response) {
		database = new GoldenFingerDbHelper(home).getWritableDatabase();
		// A true result posts message 0 and a false one posts message 2.
		boolean taken = parseTasks((String) response);
		database.close();
		home.handler.sendEmptyMessage(taken ? 0 : 2);
	}

	@Override
	protected SharedPrefs preferences() {
		return home.settings;
	}

	@Override
	protected List installedPackages() {
		// Asks the package manager for a fresh list, with flags 0, on every call.
		return home.getPackageManager().getInstalledPackages(0);
	}

	@Override
	protected SQLiteDatabase database() {
		return database;
	}

	@Override
	protected void storeTask(ContentValues taskValues, int taskId) {
		// Plain insert. taskId is not used when writing the row.
		database.insert("task", null, taskValues);
		Log.e("海道", "_HomeActivity_getTask 插入数据库" + taskValues.toString());
	}

	@Override
	protected void next() {
	}
}
