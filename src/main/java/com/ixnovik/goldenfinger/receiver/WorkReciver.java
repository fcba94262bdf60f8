/*
 * On boot, power connect or disconnect, or user-present, this opens the task database, snapshots
 * the installed packages and hands off to WorkThread. WorkThread loads the stored task ids and
 * queues the game-task request. Each request is a Volley POST whose listener parses the reply and
 * writes tasks back through this receiver's fields and storeTask. Those fields are the shared
 * state, so database, taskIds, installedPackages and preferences must all be set before a listener
 * runs. The ongoing listener queues the registration request, and the registration listener queues
 * the navigation request.
 */
package com.ixnovik.goldenfinger.receiver;

import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.ixnovik.goldenfinger.GoldenFingerApplication;
import com.ixnovik.goldenfinger.StatusFlags;
import com.ixnovik.goldenfinger.Utils.AppUtils;
import com.ixnovik.goldenfinger.Utils.GoldenFingerDbHelper;
import com.ixnovik.goldenfinger.prefs.SharedPrefs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WorkReciver extends BroadcastReceiver {

    /**
     * Package-private so that the request, listener and thread classes in this package can reach
     * these fields through their owner reference.
     */
    SQLiteDatabase database;
    /**
     * Holds boxed Integer ids, so contains(id) in storeTask autoboxes and compares by value.
     */
    List taskIds;
    List installedPackages;
    SharedPrefs preferences;

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action.equals(Intent.ACTION_BOOT_COMPLETED) || action.equals(Intent.ACTION_POWER_CONNECTED) || action.equals(Intent.ACTION_POWER_DISCONNECTED) || action.equals(Intent.ACTION_USER_PRESENT)) {
            Log.e("助手", "获取任务");
            preferences = new SharedPrefs();
            GoldenFingerDbHelper goldenFingerDbHelper = new GoldenFingerDbHelper(context);
            // The helper is not closed here because listeners keep writing to this database after
            // onReceive returns.
            database = goldenFingerDbHelper.getWritableDatabase();
            PackageManager pckManager = context.getPackageManager();
            // Read once per broadcast. Flags of 0 ask for no optional package details, only basic
            // fields such as packageName.
            installedPackages = pckManager.getInstalledPackages(0);
            // The table scan in loadTaskIds runs on the new thread rather than on the broadcast's
            // main thread.
            new WorkThread(this).start();
        }
    }


    /**
     * Replaces taskIds with the id of every row now in the task table; storeTask checks against
     * this list and never adds to it.
     */
    final void loadTaskIds() {
        taskIds = new ArrayList();
        Cursor cursor = database.query("task", new String[]{"id"}, null, null, null, null, null);
        while (cursor.moveToNext()) {
            int id = cursor.getInt(cursor.getColumnIndex("id"));
            taskIds.add(id);
        }
    }


    final void storeTask(ContentValues values, int id) {
        // Example: with taskIds [5, 7], id 7 updates its row while id 9 is inserted.
        if (taskIds.contains(id)) {
            database.update("task", values, "id=?", new String[]{id + ""});
        } else {
            database.insert("task", null, values);
            Log.e("海道", "插入数据库" + values.toString());
        }
    }


    /**
     * 清空任务描述表和图片表
     */
    final void clearTables() {
        // The listeners drop a task's old award and snapshot rows before adding its new ones; this
        // drops those of every task at once.
        database.delete("task_description", null, null);
        database.delete("picture", null, null);
    }

    final void loadTasks() {
        int internal = preferences.getInt(SharedPrefs.internal, 0);
        Map map = new HashMap();
        String path = "";
        String url = "";
        // An internal flag of 0 uses the read-task request; 1 sends the list2 request with
        // the parameters built below.
        if (internal == 0) {
            requestReadTasks();
        } else {
            if (internal == 1) {
                map.put("Ongoing", "false");
                map.put("TaskType", "1");
                map.put("Amount", "20");
                map.put("Test", StatusFlags.testMode);
                url = "https://api.taskhost.example/v1/task/list2";
                path = "/v1/task/list2";
                Log.e("海道", map.toString());
            }

            // The signature covers POST and the request path, so it must match the list2 URL set
            // above.
            Map<String, String> authHeaders = AppUtils.buildAuthParams("POST", path);
            ParamsRequest paramsRequest = new ParamsRequest(this, StringRequest.Method.POST, url,
                    new TaskListListener(this), new TaskHttpErrorListener(this), authHeaders, map);
            // The shared application-wide Volley queue runs the request and, by default, delivers
            // the reply to its listener on the main thread.
            GoldenFingerApplication.instance.requestQueue.add(paramsRequest);
        }
    }

    final void requestReadTasks() {
        // Replies go to TaskReadListener; failures are only printed through TaskErrorListener.
        ReadTaskRequest request = new ReadTaskRequest(this,StringRequest.Method.POST,
                "https://api.taskhost.example/v1/task/list",
                new TaskReadListener(this), new TaskErrorListener(this));
        GoldenFingerApplication.instance.requestQueue.add(request);
    }

    /**
     * 进行任务
     */
    final void requestOngoingTasks() {
        // The flag is read on each call, so a change takes effect on the next chain.
        int internal = preferences.getInt(SharedPrefs.internal, 0);
        // With the internal flag at 1 the ongoing-task request is skipped and the chain starts at
        // requestRegistTasks.
        if (internal == 1) {
            requestRegistTasks();
        } else

        {
            // Its listener stores ongoing tasks and then calls requestRegistTasks; its error
            // listener ends the chain.
            OngoingTaskRequest request = new OngoingTaskRequest(this, StringRequest.Method.POST,
                    "https://api.taskhost.example/v1/task/list",
                    new OngoingResponseListener(this), new OngoingErrorListener(this));
            GoldenFingerApplication.instance.requestQueue.add(request);
        }

    }

    /**
     * Its response goes to RegistResponseListener, which then calls requestNavigationTasks.
     */
    final void requestRegistTasks() {
        RegistTaskRequest request = new RegistTaskRequest(this, StringRequest.Method.POST,
                "https://api.taskhost.example/v1/task/list",
                new RegistResponseListener(this), new RegistErrorListener(this));
        GoldenFingerApplication.instance.requestQueue.add(request);
    }

    final void requestNavigationTasks() {
        // Queued by RegistResponseListener once the registration list is parsed.
        NavigationTaskRequest request = new NavigationTaskRequest(this, StringRequest.Method.POST,
                "https://api.taskhost.example/v1/task/list",
                new NavigationTaskListener(this), new NavigationErrorListener(this));
        GoldenFingerApplication.instance.requestQueue.add(request);
    }

    final void requestWebTasks() {
        WebTaskRequest request = new WebTaskRequest(this, StringRequest.Method.POST,
                "https://api.taskhost.example/v1/task/list",
                new WebTaskListener(this), new WebErrorListener(this));
        GoldenFingerApplication.instance.requestQueue.add(request);
    }

    final void requestShareTasks() {
        ShareTaskRequest request = new ShareTaskRequest(this, StringRequest.Method.POST,
                "https://api.taskhost.example/v1/task/list",
                new ShareTaskListener(this), new ShareErrorListener(this));
        GoldenFingerApplication.instance.requestQueue.add(request);
    }

    /**
     * Called from WorkThread after loadTaskIds. Unlike the other request methods it is public, and
     * it uses TaskErrorListener for failures.
     */
    public void requestGameTasks() {
        GameTaskRequest request = new GameTaskRequest(this, Request.Method.POST,
                "https://api.taskhost.example/v1/task/list",
                new GameTaskListener(this), new TaskErrorListener(this));
        GoldenFingerApplication.instance.requestQueue.add(request);
    }
}
