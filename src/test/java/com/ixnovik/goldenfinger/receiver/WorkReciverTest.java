package com.ixnovik.goldenfinger.receiver;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ixnovik.goldenfinger.Utils.GoldenFingerDbHelper;
import com.ixnovik.goldenfinger.Utils.ServerSession;
import com.ixnovik.goldenfinger.prefs.SharedPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WorkReciverTest {
	static String types(SQLiteDatabase db) {
		Cursor c = db.rawQuery("SELECT group_concat(task_type) FROM (SELECT DISTINCT task_type FROM task ORDER BY task_type)", null);
		c.moveToFirst();
		String s = c.getString(0);
		c.close();
		return s;
	}

	@Test
	public void userPresentRunsTheWholeSyncChainIntoTheDatabase() throws Exception {
		ServerSession.login("13800000005");
		Application app = RuntimeEnvironment.getApplication();
		final SQLiteDatabase db = new GoldenFingerDbHelper(app).getWritableDatabase();

		app.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));

		// The web tasks (type 16) come last in the chain.
		ServerSession.await(() -> String.valueOf(types(db)).endsWith("16,32,64"));
		assertEquals("2,4,8,16,32,64", types(db));
		Cursor c = db.rawQuery("SELECT count(*) FROM task_description WHERE id=401", null);
		c.moveToFirst();
		assertEquals(true, c.getInt(0) > 0);
		c.close();
	}

	@Test
	public void internalModeSyncsTheList2TasksInsteadOfTheOngoingOnes() throws Exception {
		ServerSession.login("13800000002");
		new SharedPrefs().putInt(SharedPrefs.internal, 1);
		Application app = RuntimeEnvironment.getApplication();
		final SQLiteDatabase db = new GoldenFingerDbHelper(app).getWritableDatabase();

		app.sendBroadcast(new Intent(Intent.ACTION_POWER_CONNECTED));

		ServerSession.await(() -> "1,2,4,8,16,32,64".equals(types(db)));
		Cursor c = db.rawQuery("SELECT count(*) FROM task WHERE ongoing=1", null);
		c.moveToFirst();
		assertEquals(0, c.getInt(0));
		c.close();
	}
}
