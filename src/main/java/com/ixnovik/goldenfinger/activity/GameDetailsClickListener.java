/*
 * Drives the single action button on the game details screen through run, install or download. On
 * each click it checks again whether the package is installed and reloads the task row from the
 * local task table into the activity's fields. It then launches the app's launcher activity,
 * installs the saved APK, or starts a download through the activity's task manager. Each branch
 * records its own Statly event. The database and helper opened here are closed at the end of the
 * click.
 */
package com.ixnovik.goldenfinger.activity;

import android.content.ComponentName;
import android.content.Intent;
import android.database.Cursor;
import android.util.Log;
import android.view.View;

import com.ixnovik.goldenfinger.Utils.AppUtils;
import com.ixnovik.goldenfinger.Utils.GoldenFingerDbHelper;
import com.telvarex.statly.sdk.Statly;

class GameDetailsClickListener implements View.OnClickListener {
	final GameDetailsActivity activity;
	GameDetailsClickListener(GameDetailsActivity activity) {
		
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		//判断任务是否已安装
		activity.installed = AppUtils.isPackageInstalled(activity, activity.packageName);
		GoldenFingerDbHelper dbHelper = new GoldenFingerDbHelper(activity);
    	activity.database = dbHelper.getWritableDatabase();
		//按钮点击，若已安装，则运行
    	Cursor taskCursor = activity.database.query("task", null, "id=?", new String[]{activity.taskId}, null, null, null);
    	if(taskCursor.getCount()>0){
    		taskCursor.moveToFirst();
    		activity.appUrl = taskCursor.getString(taskCursor.getColumnIndex("app_url"));
    		activity.savePath = taskCursor.getString(taskCursor.getColumnIndex("task_app_save_path"));
    		activity.taskName = taskCursor.getString(taskCursor.getColumnIndex("task_name"));
    		activity.iconUrl = taskCursor.getString(taskCursor.getColumnIndex("icon_url"));
    		// is_download becomes 1 when TaskDownloadListener records a finished download.
    		activity.downloadState = taskCursor.getInt(taskCursor.getColumnIndex("is_download"));
    		activity.packageName = taskCursor.getString(taskCursor.getColumnIndex("app_package_name"));
    		activity.launchActivity = taskCursor.getString(taskCursor.getColumnIndex("app_launch_activity"));
    		activity.description= taskCursor.getString(taskCursor.getColumnIndex("task_description"));
    	}
		if(activity.installed){//已安装
			Log.e("DevTag", "运行");
			activity.downloadButton.setText("运    行");
			Intent intent = new Intent(Intent.ACTION_MAIN);
			intent.addCategory(Intent.CATEGORY_LAUNCHER);
            // The explicit component needs both the package name and the launch activity from the
            // task row.
            ComponentName cn = new ComponentName(activity.packageName, activity.launchActivity);
            intent.setComponent(cn);
            activity.startActivity(intent);
            //统计运行次数
            Statly.getInstance().recordEvent("[click]-btn_run_task", activity.getClass().getName());
		}else{//未安装，按下载状态判断
			if(activity.downloadState==1){
				//已下载，则安装
				Log.e("DevTag", "安装");
				activity.downloadButton.setText("安    装");
				//判断下载路径是否存在
				AppUtils.installApk(activity, activity.savePath, new GameDetailsFileMissingCallback(this));
				//统计安装次数
				Statly.getInstance().recordEvent("[click]-btn_install_task", activity.getClass().getName());
				
			}else{
				//未下载，则下载
				Log.e("DevTag", "下载");
				activity.downloadButton.setText("下    载");

				// TaskDownloadListener reacts only to callbacks whose URL equals this same appUrl.
				activity.taskManager.download(activity.appUrl);
				//统计下载次数
				Statly.getInstance().recordEvent("[click]-btn_download_task", activity.getClass().getName());
			}
		}
		if(activity.database!=null){
			activity.database.close();
		}
		if(dbHelper!=null){
			dbHelper.close();
		}
	}
	
}
