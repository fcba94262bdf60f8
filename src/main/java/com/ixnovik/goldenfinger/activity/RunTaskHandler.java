/*
 * Handles the task thread's result. Code 0 shows a toast saying the config failed to load. Code 1
 * launches the task app's launcher activity and marks the task row as run and downloaded. It
 * reaches the details activity through ConfigLoadCallback and then TaskButtonClickListener.
 */
package com.ixnovik.goldenfinger.activity;

import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Message;

import com.ixnovik.goldenfinger.UiToaster;
import com.ixnovik.goldenfinger.Utils.GoldenFingerDbHelper;

class RunTaskHandler extends Handler {

    final ConfigLoadCallback parent;

    RunTaskHandler(final ConfigLoadCallback parent) {
        this.parent = parent;
    }

    @Override
    public void handleMessage(final Message msg) {
        // 0: config failed to load, 1: ready to launch the task app
        if (msg.what == 0) {
            UiToaster.postShortToast("配置文件加载失败，请稍后重试");
        } else if (msg.what == 1) {
            try {
                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_LAUNCHER);
                // The component comes from packageName and launchActivity, which
                // TaskButtonClickListener read from the task table. If the launch throws, the
                // database update below is skipped and a failure toast is shown instead.
                intent.setComponent(new ComponentName(parent.parent.activity.packageName, parent.parent.activity.launchActivity));
                parent.parent.activity.startActivity(intent);
                // The row is updated only after startActivity returns, so is_run becomes 1 only
                // for a launch that did not throw. Codes other than 0 and 1 do nothing.
                SQLiteDatabase db = new GoldenFingerDbHelper(parent.parent.activity).getWritableDatabase();
                ContentValues values = new ContentValues();
                values.put("is_run", 1);
                values.put("is_download", 1);
                db.update("task", values, "id=?", new String[]{parent.parent.activity.taskId});
            } catch (Exception e) {
                UiToaster.postShortToast("任务运行失败");
            }
        }
    }

}
