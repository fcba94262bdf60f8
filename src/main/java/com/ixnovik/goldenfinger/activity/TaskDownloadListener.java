/*
 * Download callback for the game details screen. Events are filtered to the activity's current
 * appUrl. Progress is shown as a percentage on the button. Success marks the task row as
 * downloaded, not run, with its saved path. Failure shows a failure label before passing the call
 * to the base class.
 */
package com.ixnovik.goldenfinger.activity;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.download.library.core.manager.DownloadCallback;
import com.ixnovik.goldenfinger.Utils.GoldenFingerDbHelper;

/**
 * 下载监听
 *
 */
class TaskDownloadListener extends DownloadCallback {
	final GameDetailsActivity activity;
	TaskDownloadListener(GameDetailsActivity activity) {
		
		this.activity = activity;
	}

	@Override
	public void onProgress(String url, int progress, int totalSize) {
		if(url.equals(activity.appUrl)){
			// Multiplying by 100L uses long arithmetic so large files don't overflow int. For
			// example, 5000000 of 20000000 shows 25%. totalSize must be above 0.
			activity.downloadButton.setText(progress*100L/totalSize+"%");
		}
    }

    @Override
    public void onSuccess(String url, String destFilePath) {
    	if(url.equals(activity.appUrl)){
			activity.downloadButton.setText("安    装");
			GoldenFingerDbHelper dbHelper = new GoldenFingerDbHelper(activity);
			SQLiteDatabase database = dbHelper.getWritableDatabase();
			ContentValues values = new ContentValues();
			//更新任务状态，已下载未运行
			values.put("is_download", 1);
			values.put("is_run", 0);
			values.put("task_app_save_path", destFilePath);
			// Only the row whose id equals the activity's taskId is updated.
			database.update("task", values, "id=?", new String[]{activity.taskId});
			if(database!=null){
				database.close();
			}
			if(dbHelper!=null){
				dbHelper.close();
			}
		}
    	
    }

    @Override
    public void onFailure(String url, String errMsg) {
    	if(url.equals(activity.appUrl)){
			activity.downloadButton.setText("下载失败");
		}
        super.onFailure(url, errMsg);
    }
}
