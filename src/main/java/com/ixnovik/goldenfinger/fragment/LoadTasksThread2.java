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
class LoadTasksThread2 extends Thread
{
    final NavigationFragment fragment;

    LoadTasksThread2(NavigationFragment paramNavigationFragment)
    {
        fragment = paramNavigationFragment;
    }

    @Override
    public void run()
    {
        // Clearing first keeps a reload from appending onto the previous contents.
        fragment.listNavigation1.clear();
        fragment.listNavigation2.clear();
        fragment.listNavigation3.clear();
        fragment.listNavigation4.clear();
        GoldenFingerDbHelper localGoldenFingerDbHelper = new GoldenFingerDbHelper(fragment.getActivity());
        SQLiteDatabase localSQLiteDatabase = localGoldenFingerDbHelper.getWritableDatabase();
        String str1 = "task_type=?";
        String[] arrayOfString1 = new String[1];
        arrayOfString1[0] = "32";
        // Only rows with task_type "32" are read. With no rows, the lists stay empty and what 1 is
        // still sent.
        Cursor localCursor1 = localSQLiteDatabase.query("task", null, str1, arrayOfString1, null, null, null);
        Log.e("林风", "NavigationFragment_count = " + localCursor1.getCount());
        if (localCursor1.getCount() > 0)
        {
            while (localCursor1.moveToNext())
            {
                NormalTask localNormalTask = new NormalTask();
                int k = localCursor1.getInt(localCursor1.getColumnIndex("id"));
                localNormalTask.setTaskName(localCursor1.getString(localCursor1.getColumnIndex("task_name")));
                localNormalTask.setTaskUrl(localCursor1.getString(localCursor1.getColumnIndex("task_url")));
                localNormalTask.setIndex(localCursor1.getInt(localCursor1.getColumnIndex("task_index")));
                localNormalTask.setTaskId(k);
                String str2 = "id=?";
                String[] arrayOfString2 = new String[1];
                arrayOfString2[0] = ("" + k);
                // Picture rows share the task id. Only type 2 sets the icon, and when
                // several match, the last one read wins.
                Cursor localCursor2 = localSQLiteDatabase.query("picture", null, str2, arrayOfString2, null, null, null);
                while (localCursor2.moveToNext())
                    if (localCursor2.getInt(localCursor2.getColumnIndex("type")) == 2)
                        localNormalTask.setIconUrl(localCursor2.getString(localCursor2.getColumnIndex("path")));
                if (localCursor2 != null)
                    localCursor2.close();
                // link_head selects which navigation list the task belongs to
                int j = localCursor1.getInt(localCursor1.getColumnIndex("link_head"));
                // A link_head outside 1 to 4 leaves the task out of every list.
                if (j == 2)
                {
                    fragment.listNavigation2.add(localNormalTask);
                    continue;
                }
                if (j == 3)
                {
                    fragment.listNavigation3.add(localNormalTask);
                    continue;
                }
                if (j == 1)
                {
                    fragment.listNavigation1.add(localNormalTask);
                    continue;
                }
                if (j == 4)
                {
                    fragment.listNavigation4.add(localNormalTask);
                }
            }
        }
        Log.e("林风", "_NavigationFragment_listNavigation1 = " + fragment.listNavigation1.toString());
        Log.e("林风", "_NavigationFragment_listNavigation2 = " + fragment.listNavigation2.toString());
        Log.e("林风", "_NavigationFragment_listNavigation3 = " + fragment.listNavigation3.toString());
        Log.e("林风", "_NavigationFragment_listNavigation4 = " + fragment.listNavigation4.toString());
        // The message is sent before the cursor and database close. The handler reads only the
        // in-memory lists, never the database.
        Message localMessage = fragment.handler.obtainMessage();
        localMessage.what = 1;
        fragment.handler.sendMessage(localMessage);
        if (localCursor1 != null)
            localCursor1.close();
        if (localSQLiteDatabase != null)
            localSQLiteDatabase.close();
        if (localGoldenFingerDbHelper != null)
            localGoldenFingerDbHelper.close();
    }
}
