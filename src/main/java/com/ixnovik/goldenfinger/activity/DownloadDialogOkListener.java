/*
 * Confirms a download after dismissing the dialog. It looks up the downloads table by file name
 * and reuses an existing row's _id as the task id. If there is no row, it inserts one and reads
 * back its _id. The cursors, database and helper are then closed, and the DownloadInfo is handed
 * to the download manager's queue.
 */
package com.ixnovik.goldenfinger.activity;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import android.view.View;

import com.ixnovik.goldenfinger.Utils.GoldenFingerDbHelper;
import com.ixnovik.goldenfinger.bean.DownloadInfo;
import com.ixnovik.goldenfinger.download.DownloadManager;

class DownloadDialogOkListener implements View.OnClickListener {

    final BrowserDownloadListener parent;
    final AlertDialog dialog;
    final DownloadInfo info;

    DownloadDialogOkListener(BrowserDownloadListener parent,AlertDialog dialog,DownloadInfo info){

        this.parent =parent;
        this.dialog=dialog;
        this.info=info;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();

        GoldenFingerDbHelper dbHelper = new GoldenFingerDbHelper(
                parent.activity);

        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // Rows are matched by filename alone. A later download with the same name reuses the first
        // row's id, and its URL and path are not written.
        Cursor cursor = db
                .query("downloads", new String[]{
                                "_id",
                                "orign_url",
                                "local_path",
                                "size",
                                "offset"},
                        "filename=?",
                        new String[]{info.getFilename()}, null, null,
                        null);
        // If several rows match, only the first one returned is used.
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            int taskId = cursor.getInt(cursor.getColumnIndex("_id"));
            info.setTaskId(taskId);
            Log.i(BrowserActivity.TAG,
                    "文件已经存在，任务ID：" + taskId);
        } else {
            // offset is not set here, so the new row gets that column's default.
            ContentValues values = new ContentValues();
            values.put("filename", info.getFilename());
            values.put("local_path",
                    info.getLocalPath());
            values.put("orign_url",
                    info.getOrigUrl());
            values.put("size", info.getSize());
            db.insert("downloads", null, values);

            // The new row's _id is read back by querying the same filename again.
            Cursor insertedCursor = db
                    .query("downloads",
                            new String[]{
                                    "_id",
                                    "orign_url",
                                    "local_path",
                                    "size",
                                    "offset"},
                            "filename=?",
                            new String[]{info.getFilename()}, null,
                            null, null);
            if (insertedCursor != null && insertedCursor.getCount() > 0) {
                insertedCursor.moveToFirst();
                int taskId = insertedCursor.getInt(insertedCursor.getColumnIndex("_id"));

                // A non-positive id falls back to the current milliseconds cast to int, as in the
                // listener that built info.
                if (taskId <= 0) {
                    taskId = (int) System.currentTimeMillis();
                    Log.i(BrowserActivity.TAG, "插入数据错误，：" + info.toString());
                }
                info.setTaskId(taskId);
            }
            if (insertedCursor != null)
                insertedCursor.close();

        }

        // All database handles are closed before enqueue, so none stays open while the download is
        // queued.
        if (cursor != null)
            cursor.close();
        if (db != null)
            db.close();
        if (dbHelper != null)
            dbHelper.close();

        try {
            // enqueue declares InterruptedException, and an interruption is only logged here.
            DownloadManager.getInstance().enqueue(info);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
