/*
 * Exercises the task content provider through a ContentResolver: the provider is registered under
 * its authority, then an app row is inserted, marked installed through the install URI, read back
 * by task id and deleted. Every call after the insert depends on the row id that the insert
 * returns.
 */
package com.ixnovik.goldenfinger.provider;

import static org.junit.Assert.assertEquals;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TaskContentProviderTest {
	@Test
	public void appRowsRoundTripThroughTheResolver() {
		// Registers the provider with Robolectric under this authority; without it the resolver
		// would find no provider for the app URIs.
		Robolectric.setupContentProvider(TaskContentProvider.class, "com.ixnovik.goldenfinger");
		ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
		ContentValues values = new ContentValues();
		values.put("package_name", "com.example.weather");
		values.put("task_id", 101);
		Uri row = resolver.insert(TaskContentProvider.appUri, values);
		// The URI returned by the insert ends in the new row's id, which the update and the delete
		// select with "_id=?".
		String id = row.getLastPathSegment();

		ContentValues installed = new ContentValues();
		installed.put("install", 1);
		// The update through appInstallUri must touch exactly one row, the one just inserted.
		assertEquals(1, resolver.update(TaskContentProvider.appInstallUri, installed, "_id=?", new String[]{id}));

		Cursor c = resolver.query(TaskContentProvider.appUri, new String[]{"package_name", "install"}, "task_id=?", new String[]{"101"}, null);
		c.moveToFirst();
		assertEquals("com.example.weather", c.getString(0));
		assertEquals(1, c.getInt(1));
		c.close();

		assertEquals(1, resolver.delete(TaskContentProvider.appUri, "_id=?", new String[]{id}));
	}
}
