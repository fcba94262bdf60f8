/*
 * Each task row becomes a NormalTask with name, url, index and id. It takes its icon from the
 * picture table and goes into one of listNavigation1 to 4, chosen by its link_head column. The
 * lists are fragment fields, and they hold a complete result only once message 1 has been sent.
 */
package com.ixnovik.goldenfinger.fragment;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Message;
import android.util.Log;

import com.ixnovik.goldenfinger.Utils.GoldenFingerDbHelper;
import com.ixnovik.goldenfinger.bean.NormalTask;

/**
 * Reloads the four navigation lists from the local "task" table on a worker thread. It then posts
 * what 1 so NavigationHandler builds the adapters.
 */
class NavigationTaskLoader extends Thread
{
    final NavigationFragment fragment;

    NavigationTaskLoader(NavigationFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void run()
    {
        // Clearing first keeps a reload from appending onto the previous contents.
        fragment.listNavigation1.clear();
        fragment.listNavigation2.clear();
        fragment.listNavigation3.clear();
        fragment.listNavigation4.clear();
        // A new helper for each run; the cursor, the database and the helper are closed in that
        // order at the end of run.
        GoldenFingerDbHelper dbHelper = new GoldenFingerDbHelper(fragment.getActivity());
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // Only rows with task_type "32" are read. With no rows, the lists stay empty and what 1 is
        // still sent.
        Cursor cursor = db.query("task", null, "task_type=?", new String[]{"32"}, null, null, null);
        Log.e("林风", "NavigationFragment_count = " + cursor.getCount());
        if (cursor.getCount() > 0)
        {
            // A fresh cursor starts before the first row, so moveToNext visits each row once. The
            // count check only skips the loop for an empty result.
            while (cursor.moveToNext())
            {
                NormalTask task = new NormalTask();
                // The id is kept in a local because it also keys the picture query below.
                int taskId = cursor.getInt(cursor.getColumnIndex("id"));
                task.setTaskName(cursor.getString(cursor.getColumnIndex("task_name")));
                task.setTaskUrl(cursor.getString(cursor.getColumnIndex("task_url")));
                task.setIndex(cursor.getInt(cursor.getColumnIndex("task_index")));
                task.setTaskId(taskId);
                // Picture rows share the task id. Only type 2 sets the icon, and when
                // several match, the last one read wins.
                Cursor pictureCursor = db.query("picture", null, "id=?", new String[]{"" + taskId}, null, null, null);
                while (pictureCursor.moveToNext())
                    if (pictureCursor.getInt(pictureCursor.getColumnIndex("type")) == 2)
                        task.setIconUrl(pictureCursor.getString(pictureCursor.getColumnIndex("path")));
                if (pictureCursor != null)
                    pictureCursor.close();
                // link_head selects which navigation list the task belongs to
                int linkHead = cursor.getInt(cursor.getColumnIndex("link_head"));
                // A link_head outside 1 to 4 leaves the task out of every list.
                if (linkHead == 2)
                {
                    fragment.listNavigation2.add(task);
                    continue;
                }
                if (linkHead == 3)
                {
                    fragment.listNavigation3.add(task);
                    continue;
                }
                if (linkHead == 1)
                {
                    fragment.listNavigation1.add(task);
                    continue;
                }
                if (linkHead == 4)
                {
                    fragment.listNavigation4.add(task);
                }
            }
        }
        Log.e("林风", "_NavigationFragment_listNavigation1 = " + fragment.listNavigation1.toString());
        Log.e("林风", "_NavigationFragment_listNavigation2 = " + fragment.listNavigation2.toString());
        Log.e("林风", "_NavigationFragment_listNavigation3 = " + fragment.listNavigation3.toString());
        Log.e("林风", "_NavigationFragment_listNavigation4 = " + fragment.listNavigation4.toString());
        // The message is sent before the cursor and database close. The handler reads only the
        // in-memory lists, never the database.
        Message message = fragment.handler.obtainMessage();
        message.what = 1;
        fragment.handler.sendMessage(message);
        if (cursor != null)
            cursor.close();
        if (db != null)
            db.close();
        if (dbHelper != null)
            dbHelper.close();
    }
}
