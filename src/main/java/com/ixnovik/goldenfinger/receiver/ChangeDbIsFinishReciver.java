/*
 * When the date-changed broadcast arrives, this resets finished tasks for the new day. It reopens
 * the task table and sets is_finish and is_run back to 0 on every row whose is_finish is 1. The
 * whole reset is skipped when the internal preference is 1.
 */
package com.ixnovik.goldenfinger.receiver;

import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ixnovik.goldenfinger.Utils.GoldenFingerDbHelper;
import com.ixnovik.goldenfinger.prefs.SharedPrefs;

//修改数据库的任务的完成状态,重置
public class ChangeDbIsFinishReciver extends BroadcastReceiver {

    private SharedPrefs preferences;

    @Override
    public void onReceive(Context context, Intent intent) {
        preferences = new SharedPrefs();
        // A missing internal value reads as 0, so the reset runs.
        int internal = preferences.getInt(SharedPrefs.internal, 0);
        if (internal!=1){
                String action = intent.getAction();
                if (action.equals(Intent.ACTION_DATE_CHANGED)) {
                    GoldenFingerDbHelper goldenFingerDbHelper = new GoldenFingerDbHelper(context);
                    SQLiteDatabase database = goldenFingerDbHelper.getWritableDatabase();
                    // Reads every task row, fetching only the two columns that the check and the
                    // update need.
                    Cursor cursor = database.query("task", new String[]{"is_finish", "id"}, null, null, null, null, null);
                    while (cursor.moveToNext()) {
                        int is_finish = cursor.getInt(cursor.getColumnIndex("is_finish"));
                        if (is_finish == 1) {
                            int id = cursor.getInt(cursor.getColumnIndex("id"));
                            ContentValues values = new ContentValues();
                            values.put("is_finish", 0);
                            values.put("is_run", 0);
                            database.update("task", values, "id=?", new String[]{id + ""});
                        }
                    }
                    // The cursor and helper are closed only after all updates finish, because the
                    // updates go through the same database that the helper owns.
                    if (cursor != null) {
                        cursor.close();
                    }
                    if (goldenFingerDbHelper != null) {
                        goldenFingerDbHelper.close();
                    }
                }
        }
    }
}
