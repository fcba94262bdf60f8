/*
 * Handles the result message of the task thread started by ConfigLoadCallback, reaching the
 * clicked task and the adapter through the owner chain. A `what` of 0 shows a load-failed toast. A
 * `what` of 1 launches the task's app and then marks the task row as downloaded and running, so
 * the next action click on it takes the commit branch unless the row is already finished.
 */
package com.ixnovik.goldenfinger.adapter;

import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Message;

import com.ixnovik.goldenfinger.UiToaster;
import com.ixnovik.goldenfinger.Utils.GoldenFingerDbHelper;

class ConfigLoadHandler extends Handler
{
    final ConfigLoadCallback owner;

    ConfigLoadHandler(ConfigLoadCallback owner)
    {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg)
    {
        // Any `what` other than 0 or 1 is ignored.
        if (msg.what == 0)
        {
            UiToaster.postShortToast("配置文件加载失败，请稍后重试");
        }
        else if (msg.what == 1)
        {
            // The launch and the update share one try block, so if startActivity throws, the row
            // keeps its old flags and only the failure toast appears.
            try
            {
                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_LAUNCHER);
                ComponentName cn = new ComponentName(owner.owner.adapter.packageName, owner.owner.adapter.launchActivity);
                intent.setComponent(cn);
                owner.owner.adapter.context.startActivity(intent);
                SQLiteDatabase database = new GoldenFingerDbHelper(owner.owner.adapter.context).getWritableDatabase();
                ContentValues values = new ContentValues();
                values.put("is_run", 1);
                values.put("is_download", 1);
                database.update("task", values, "id=?", new String[]{"" + owner.owner.task.getTaskId()});
            }
            catch (Exception ex)
            {
                UiToaster.postShortToast("任务运行失败");
            }
        }
    }
}
