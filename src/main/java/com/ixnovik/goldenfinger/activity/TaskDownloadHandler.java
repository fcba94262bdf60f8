/*
 * Handles download messages for the details screen, which it reaches through
 * InstallProgressListener. Code 3 means the download finished: if the finished URL is still the
 * screen's appUrl, the button switches to run and the task row stores the save path with
 * is_download 1 and is_run 0. Code 4 means storage ran out and opens a dialog offering the
 * uninstall screen.
 */
package com.ixnovik.goldenfinger.activity;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.ixnovik.goldenfinger.Utils.GoldenFingerDbHelper;

class TaskDownloadHandler extends Handler {

    final InstallProgressListener owner;
    final String appUrl;
    final String savePath;

    TaskDownloadHandler(final InstallProgressListener owner, final String appUrl, final String savePath) {
        this.owner = owner;
        this.appUrl = appUrl;
        this.savePath = savePath;
    }

    @Override
    public void handleMessage(final Message msg) {
        super.handleMessage(msg);
        // 3: download finished, 4: not enough storage
        if (msg.what == 3) {
            // The URL check ignores a completion that no longer matches the screen, for example
            // after appUrl was refreshed to another task's app, so the current row is not updated
            // with a different app's save path.
            if (appUrl.equals(owner.internalDetailsActivity.appUrl)) {
                owner.internalDetailsActivity.downloadButton.setText("运    行");
                Log.e("海道", "下载完成");
                GoldenFingerDbHelper helper = new GoldenFingerDbHelper(owner.internalDetailsActivity);
                SQLiteDatabase db = helper.getWritableDatabase();
                ContentValues values = new ContentValues();
                // is_run is reset to 0, so the next click takes the run branch instead of commit,
                // unless the task is marked finished.
                values.put("is_run", 0);
                values.put("task_app_save_path", savePath);
                values.put("is_download", 1);
                db.update("task", values, "id=?", new String[] {owner.internalDetailsActivity.taskId});
                if (db != null) {
                    db.close();
                }
                if (helper != null) {
                    helper.close();
                }
            }
        } else if (msg.what == 4) {
            AlertDialog.Builder spaceNotEnoughDialog = new AlertDialog.Builder(owner.internalDetailsActivity);
            spaceNotEnoughDialog.setTitle("内存不足");
            spaceNotEnoughDialog.setMessage("手机内存不足\n马上去卸载一些应用吧");
            spaceNotEnoughDialog.setPositiveButton("去卸载", new UninstallClickListener(this));
            // A null negative listener just dismisses the dialog when the button is pressed.
            spaceNotEnoughDialog.setNegativeButton("暂不卸载", null);
            spaceNotEnoughDialog.show();
        }
    }

}
