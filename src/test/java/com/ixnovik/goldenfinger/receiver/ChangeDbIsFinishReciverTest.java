/*
 * Checks how a date change resets finished tasks. Two running tasks are stored, task 1 finished
 * and task 2 not, and ACTION_DATE_CHANGED is broadcast. The state helper then reads every row back
 * as is_finish followed by is_run.
 */
package com.ixnovik.goldenfinger.receiver;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ixnovik.goldenfinger.Utils.GoldenFingerDbHelper;
import com.ixnovik.goldenfinger.prefs.SharedPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ChangeDbIsFinishReciverTest {
	SQLiteDatabase db;

	void dateChangesWithTwoTasks() {
		Application app = RuntimeEnvironment.getApplication();
		db = new GoldenFingerDbHelper(app).getWritableDatabase();
		for (int id = 1; id <= 2; id++) {
			ContentValues row = new ContentValues();
			row.put("id", id);
			row.put("is_run", 1);
			row.put("is_finish", id == 1 ? 1 : 0);
			db.insert("task", null, row);
		}
		app.sendBroadcast(new Intent(Intent.ACTION_DATE_CHANGED));
		// Runs the queued receiver on the main looper, so the database change is done before
		// state() reads it.
		ShadowLooper.idleMainLooper();
	}

	String state() {
		// Joins is_finish and is_run for each row in id order. For example, "00,01" means task 1
		// is now unfinished and not running, while task 2 still has is_run 1.
		Cursor c = db.rawQuery("SELECT group_concat(is_finish || is_run) FROM (SELECT * FROM task ORDER BY id)", null);
		c.moveToFirst();
		String s = c.getString(0);
		c.close();
		return s;
	}

	@Test
	public void dateChangeReopensOnlyFinishedTasks() {
		dateChangesWithTwoTasks();
		assertEquals("00,01", state());
	}

	@Test
	public void internalModeKeepsFinishedTasks() {
		// With the internal preference set to 1, the rows are expected to stay as inserted, giving
		// "11,01".
		new SharedPrefs().putInt(SharedPrefs.internal, 1);
		dateChangesWithTwoTasks();
		assertEquals("11,01", state());
	}
}
