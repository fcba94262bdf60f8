/*
 * Download listener shared by the task-list fragments. On each callback it scans the given list
 * for every NormalTask whose app URL matches, and sends a progress value to the owning fragment's
 * row updater. The value is a percentage while downloading, 200 on success and -1 on failure. On
 * success it also marks the matching rows in the local task table as downloaded and stores their
 * save path.
 */
package com.ixnovik.goldenfinger.fragment;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;

import com.download.library.core.manager.DownloadCallback;
import com.ixnovik.goldenfinger.GoldenFingerApplication;
import com.ixnovik.goldenfinger.Utils.GoldenFingerDbHelper;
import com.ixnovik.goldenfinger.bean.NormalTask;

import java.util.List;

class StandOnlineDownloadCallback extends DownloadCallback {
    /**
     * Every element must be a NormalTask, because each one is cast while scanning.
     */
    final List items;
    final GridLayoutManager layoutManager;
    final RecyclerView recyclerView;
    final Fragment fragment;
    StandOnlineDownloadCallback(Fragment fragment, List items, GridLayoutManager layoutManager, RecyclerView recyclerView) {
        this.fragment = fragment;
        this.items = items;
        this.layoutManager = layoutManager;
        this.recyclerView = recyclerView;
    }

    /**
     * Shows the progress in the row of whichever task list started the download.
     */
    private void updateProgress(int index, float progress, String url) {
        // The fragment must be one of these three types; any other type fails the final cast to
        // StandOnlineFragment.
        if (fragment instanceof TaskFragment) {
            ((TaskFragment) fragment).updateItemProgress(index, progress, url, layoutManager, recyclerView);
        } else if (fragment instanceof InternalTaskFragment) {
            ((InternalTaskFragment) fragment).updateProgressItem(index, progress, url, layoutManager, recyclerView);
        } else {
            ((StandOnlineFragment) fragment).updateProgress(index, progress, url, layoutManager, recyclerView);
        }
    }

    @Override
    public void onProgress(String url, int done, int total) {
        Log.e("海道", "down = 正在下载" + items.size());
        // Every item with a matching URL is updated, not only the first, so duplicate URLs all
        // show progress.
        for (int i = 0; i < items.size(); i++) {//寻找相对应的条目
            Log.e("海道", "down = 进入循环");
            if (((NormalTask) items.get(i)).getAppUrl().equals(url)) {
                // Multiplying by 100L keeps the product in long. For example, 3 of 8 gives 300/8 =
                // 37 by integer division, which is then widened to float. A total of 0 throws
                // ArithmeticException.
                updateProgress(i, (done * 100L) / total, url);
            }
        }
    }

    @Override
    public void onSuccess(String url, String savePath) {
        Log.e("海道", "down = 下载完成" + items.size());
        GoldenFingerDbHelper helper = new GoldenFingerDbHelper(GoldenFingerApplication.instance);
        SQLiteDatabase db = helper.getWritableDatabase();
        for (int i = 0; i < items.size(); i++) {
            Log.e("海道", "down = 进入循环");
            NormalTask task = (NormalTask) items.get(i);
            if (task.getAppUrl().equals(url)) {
                // 200 is above the 100 threshold in TaskFragment.updateItemProgress, so there the
                // row switches to its open state.
                updateProgress(i, 200f, url);
                ContentValues values = new ContentValues();
                values.put("is_download", 1);
                values.put("task_app_save_path", savePath);
                // Rows are matched by task id, and is_download is set to 1.
                db.update("task", values, "id=?", new String[]{task.getTaskId() + ""});
            }
        }
        if (db != null) {
            db.close();
        }
    }

    @Override
    public void onFailure(String url, String savePath) {
        for (int i = 0; i < items.size(); i++) {
            if (((NormalTask) items.get(i)).getAppUrl().equals(url)) {
                // -1 is below zero, so TaskFragment shows the download icon again and hides the
                // ring.
                updateProgress(i, -1f, url);
            }
        }
    }
}
