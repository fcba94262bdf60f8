/*
 * Download callback scoped to the task shown in DetailsActivity. Progress updates the download
 * button's text, completion marks the task row downloaded in the database, and failure shows a
 * failed label. Every method compares the reported url with activity.appUrl before acting.
 */
package com.ixnovik.goldenfinger.activity;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.ixnovik.goldenfinger.Utils.GoldenFingerDbHelper;
import com.download.library.core.manager.DownloadCallback;

/**
 * Receives progress for every download. Each method acts only when the url matches the task shown
 * in this activity.
 */
class DetailsDownloadListener extends DownloadCallback {
    final DetailsActivity activity;

    DetailsDownloadListener(DetailsActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onProgress(String url, int progress, int length) {
        if (url.equals(activity.appUrl)) {
            // Integer percent, truncated: 999 of 1000 shows 99%.
            Log.e("DevLog", "_progress = " + (progress * 100L / length) + "%");
            // The multiplier is a long so that progress × 100 cannot overflow. An int product
            // would pass 2147483647 once progress exceeded 21474836.
            activity.downloadButton.setText((progress * 100L / length) + "%");

        }
    }


    @Override
    public void onSuccess(String url, String savePath) {
        if (url.equals(activity.appUrl)) {
            activity.downloadButton.setText("安    装");
            Log.e("DevLog", "下载完成");
            // A fresh helper is opened and closed for each completed download.
            GoldenFingerDbHelper mDbHelper = new GoldenFingerDbHelper(activity);
            SQLiteDatabase database = mDbHelper.getWritableDatabase();
            ContentValues value = new ContentValues();
            // Marks the task row downloaded and not running, with its file path.
            // TaskButtonListener then takes the install branch on the next click.
            value.put("is_run", 0);
            value.put("task_app_save_path", savePath);
            value.put("is_download", 1);
            // The row is selected by activity.taskId, which is passed as the string argument.
            database.update("task", value, "id=?", new String[]{activity.taskId});
            if (database != null) {
                database.close();
            }
            if (mDbHelper != null) {
                mDbHelper.close();
            }
        }
    }


    @Override
    public void onFailure(String url, String errMsg) {
        if (url.equals(activity.appUrl)) {
            // Only this task's failure changes the button label.
            activity.downloadButton.setText("下载失败");
        }
        // The superclass handler runs for every url, not just this task's.
        super.onFailure(url, errMsg);
    }
}
