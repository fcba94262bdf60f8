/*
 * Click handler for a game row. It reads the task's database row into shared TaskListAdapter
 * fields, then takes one of three actions. An installed package is launched through its stored
 * component, a downloaded APK is handed to AppUtils.installApk with a GameDownloadCallback, and
 * anything else shows the progress view and starts StandOnlineFragment.startDownload. Each action
 * records its own statistics event. The adapter fields are shared by all rows, so every click
 * overwrites what the previous click stored.
 */
package com.ixnovik.goldenfinger.adapter;

import android.content.ComponentName;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import android.view.View;

import com.ixnovik.goldenfinger.Utils.AppUtils;
import com.ixnovik.goldenfinger.Utils.GoldenFingerDbHelper;
import com.ixnovik.goldenfinger.bean.NormalTask;
import com.ixnovik.goldenfinger.fragment.StandOnlineFragment;
import com.telvarex.statly.sdk.Statly;

/**
 * Runs, installs or downloads the row's app, depending on whether it is installed and on the
 * stored download flag.
 */
class GameRunClickListener implements View.OnClickListener
{
	final TaskListAdapter    adapter;
	final NormalTask         item;
	/**
	 * The row's views. Only progressView is changed here.
	 */
	final TaskListViewHolder holder;
	GameRunClickListener(TaskListAdapter adapter, NormalTask item, TaskListViewHolder holder)
	{
		this.adapter = adapter;
		this.item = item;
		this.holder = holder;
	}

	@Override
	public void onClick(View v)
	{
		GoldenFingerDbHelper dbHelper = new GoldenFingerDbHelper(adapter.context);
		SQLiteDatabase  db = dbHelper.getWritableDatabase();

		// Looks the task up by id with all columns. The numeric id is turned into a string for the
		// selection argument.
		Cursor cursor =db.query("task",null,
				"id=?",new String[]{item.getTaskId() + ""}, null,null,null);

		// Copies the task row into the adapter fields. With no matching row, the task counts as
		// not downloaded, with its own download URL and nothing stored.
		adapter.appUrl = item.getAppUrl();
		// Resetting first keeps values from a previously clicked row from carrying over when this
		// task has no row.
		adapter.savePath = adapter.packageName = adapter.launchActivity = null;
		adapter.downloadState = 0;
		// Only the first matching row is read, even if several rows share the id.
		if (cursor.getCount() > 0){
			cursor.moveToFirst();

			adapter.appUrl = cursor.getString(cursor.getColumnIndex("app_url"));
			adapter.savePath = cursor.getString(cursor.getColumnIndex("task_app_save_path"));
			// 1 means the APK was already downloaded. Any other value, including 0 read from a
			// null column, leads to the download branch.
			adapter.downloadState = cursor.getInt(cursor.getColumnIndex("is_download"));
			adapter.packageName = cursor.getString(cursor.getColumnIndex("app_package_name"));
			adapter.launchActivity = cursor.getString(cursor.getColumnIndex("app_launch_activity"));
		}

		// The install check uses the package name from the item, while the launch below uses the
		// name stored in the table.
		boolean installed = AppUtils.isPackageInstalled(adapter.context, item.getAppPackageName());
		// Takes priority over the download flag, so an installed app is always launched, even if
		// its APK is still stored.
		if (installed){
			holder.progressView.setVisibility(View.GONE);
			Log.e("TaskLog","运行");
			Intent intent = new Intent(Intent.ACTION_MAIN);
			intent.addCategory(Intent.CATEGORY_LAUNCHER);
			// Starts the stored launch activity directly, so both names read from the table must
			// be non-null.
			ComponentName componentName = new ComponentName(adapter.packageName, adapter.launchActivity);
			intent.setComponent(componentName);

			adapter.context.startActivity(intent);
			Statly.getInstance().recordEvent("[click]-btn_run_task", adapter.context.getClass().getName());

		}else if (adapter.downloadState == 1){//已经下载过了
			holder.progressView.setVisibility(View.GONE);
			AppUtils.installApk(adapter.context, adapter.savePath, new GameDownloadCallback(this));
			Statly.getInstance().recordEvent("[click]-btn_install_task", adapter.context.getClass().getName());

		} else {    //未下载
			Log.e("TaskLog","下载");
			// Not downloaded yet: the progress ring is shown and the download starts with the
			// adapter's list and layout.
			holder.progressView.setVisibility(View.VISIBLE); //显示进度条
			StandOnlineFragment standFrag = new StandOnlineFragment();
			// The download is tied to the adapter's own list and views, so the progress shown
			// belongs to this adapter's rows.
			standFrag.startDownload(adapter.appUrl,adapter.context, adapter.items,adapter.layoutManager,adapter.recyclerView);

			Statly.getInstance().recordEvent("[click]-btn_download_task", adapter.context.getClass().getName());
		}

		// The cursor and database are closed only after every branch has run.
		if (cursor != null){
			cursor.close();
		}
		if (db != null){
			db.close();
		}
		if (dbHelper != null){
			dbHelper.close();
		}
	}
}
