/*
 * Drives WorkReciver's task sync against the test server. A test account is logged in through
 * ServerSession, an unlock or power broadcast is sent, and the test waits until the task table
 * holds every expected task type. The types helper lists the distinct stored types in order, so
 * the list grows as the chain advances. Other tests check that two overlapping runs store no step
 * or picture twice, that list entries without a description get an empty one, and that internal
 * mode stores task codes.
 */
package com.ixnovik.goldenfinger.receiver;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.android.volley.RequestQueue;
import com.ixnovik.goldenfinger.GoldenFingerApplication;
import com.ixnovik.goldenfinger.Utils.GoldenFingerDbHelper;
import com.ixnovik.goldenfinger.Utils.ServerSession;
import com.ixnovik.goldenfinger.prefs.SharedPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class WorkReciverTest {
	/**
	 * Returns the first column of the first row. Callers use aggregate queries, which always give
	 * one row, although group_concat gives null on an empty table.
	 */
	static String query(SQLiteDatabase db, String sql) {
		Cursor c = db.rawQuery(sql, null);
		c.moveToFirst();
		String s = c.getString(0);
		c.close();
		return s;
	}

	static String types(SQLiteDatabase db) {
		// The expected strings, such as "2,4,8,16,32,64", depend on the types coming back in
		// numeric order.
		return query(db, "SELECT group_concat(task_type) FROM (SELECT DISTINCT task_type FROM task ORDER BY task_type)");
	}

	@Test
	public void userPresentRunsTheWholeSyncChainIntoTheDatabase() throws Exception {
		ServerSession.login("13800000005");
		Application app = RuntimeEnvironment.getApplication();
		final SQLiteDatabase db = new GoldenFingerDbHelper(app).getWritableDatabase();

		app.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));

		// The share tasks (type 16) come last in the chain.
		ServerSession.await(() -> String.valueOf(types(db)).endsWith("16,32,64"));
		assertEquals("2,4,8,16,32,64", types(db));
		// Task 401 is expected to have at least one description step stored.
		assertEquals(true, Integer.parseInt(query(db, "SELECT count(*) FROM task_description WHERE id=401")) > 0);
		// Not internal: no task codes.
		assertEquals("0", query(db, "SELECT count(*) FROM task WHERE task_code IS NOT NULL AND task_code != ''"));
	}

	@Test
	public void twoRunsAtOnceStoreEachStepAndPictureOnce() throws Exception {
		ServerSession.login("13800000005");
		Application app = RuntimeEnvironment.getApplication();
		final SQLiteDatabase db = new GoldenFingerDbHelper(app).getWritableDatabase();
		app.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
		ServerSession.await(() -> String.valueOf(types(db)).endsWith("16,32,64"));

		// The phone is plugged in as it is unlocked: two runs at once bring the stored tasks again.
		final int[] finished = {0};
		// Counts every Volley request that finishes from here on, whether it succeeds or fails. 14
		// is the number the two overlapping runs are expected to make in all.
		GoldenFingerApplication.requestQueue.addRequestFinishedListener(request -> finished[0]++);
		app.sendBroadcast(new Intent(Intent.ACTION_POWER_CONNECTED));
		app.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
		ServerSession.await(() -> finished[0] == 14);
		// If count(*) equals the count of distinct id,step pairs, the result is "0" and no step
		// was stored twice; the next check applies the same rule to picture paths.
		assertEquals("0", query(db, "SELECT count(*) - count(DISTINCT id || ',' || step) FROM task_description"));
		assertEquals("0", query(db, "SELECT count(*) - count(DISTINCT path) FROM picture"));
	}

	@Test
	public void tasksWithoutTheirDescriptionAreStoredWithAnEmptyOne() {
		// The receiver is built by hand, and the fields the listeners read are set before
		// loadTaskIds runs. This lets each listener be fed a response directly, with no network
		// call.
		WorkReciver receiver = new WorkReciver();
		receiver.database = new GoldenFingerDbHelper(RuntimeEnvironment.getApplication()).getWritableDatabase();
		receiver.preferences = new SharedPrefs();
		receiver.installedPackages = new ArrayList();
		receiver.loadTaskIds();
		// A one-task list whose TaskId is filled in for each listener. The entry has no
		// description field, so each stored task should get an empty task_description.
		String list = "{\"status\":true,\"Data\":[{\"TaskId\":%d,\"AppSize\":\"1KB\",\"Index\":1}]}";
		new GameTaskListener(receiver).onResponse(String.format(list, 6401));
		new RegistResponseListener(receiver).onResponse(String.format(list, 201));
		new WebTaskListener(receiver).onResponse(String.format(list, 801));
		new ShareTaskListener(receiver).onResponse(String.format(list, 1601));
		// Four listeners each store one task, so four rows with an empty description are expected.
		assertEquals("4", query(receiver.database, "SELECT count(*) FROM task WHERE task_description=''"));
		// The chain's next requests are not this test's.
		GoldenFingerApplication.requestQueue.cancelAll((RequestQueue.RequestFilter) request -> true);
	}

	@Test
	public void internalModeSyncsTheList2TasksWithTheirCodesInsteadOfTheOngoingOnes() throws Exception {
		ServerSession.login("13800000002");
		// Internal mode is set before the broadcast, so the sync runs in that mode from the start.
		new SharedPrefs().putInt(SharedPrefs.internal, 1);
		Application app = RuntimeEnvironment.getApplication();
		final SQLiteDatabase db = new GoldenFingerDbHelper(app).getWritableDatabase();

		app.sendBroadcast(new Intent(Intent.ACTION_POWER_CONNECTED));

		// In internal mode type 1 is expected alongside the six types synced without it.
		ServerSession.await(() -> "1,2,4,8,16,32,64".equals(types(db)));
		assertEquals("0", query(db, "SELECT count(*) FROM task WHERE ongoing=1"));
		String code = query(db, "SELECT task_code FROM task WHERE id=101");
		// The task code is expected to be 16 characters long, and the user config URL is expected
		// to be built from it under the scripts path.
		assertEquals(16, code.length());
		assertEquals("https://content.taskapp.example/files/scripts/" + code + "/config.ini", query(db, "SELECT task_user_config_url FROM task WHERE id=101"));
	}
}
