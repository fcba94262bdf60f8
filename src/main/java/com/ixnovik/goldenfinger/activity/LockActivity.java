/*
 * Shows a lock-screen page of task banners. onCreate reads rows from the local task table for four
 * task_type values and takes at most eight rows per value. It keeps only the rows flagged
 * show_on_lock, shuffles them and gives them to a BannerAdapter on the ViewPager. The StarLockView
 * gets the first item's type and the activity's Handler, and the page-change listener is attached
 * only after the adapter exists. A ClockWidget is created and resumed here and unregistered when
 * the window detaches, while menu, volume and back keys are consumed.
 */
package com.ixnovik.goldenfinger.activity;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.ixnovik.goldenfinger.Utils.GoldenFingerDbHelper;
import com.ixnovik.goldenfinger.adapter.BannerAdapter;
import com.ixnovik.goldenfinger.download.ClockWidget;
import com.ixnovik.goldenfinger.widget.StarLockView;
import com.votue.uu123.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 该页面用于设置当系统在锁屏情况下的功能
 * 
 */
public class LockActivity extends Activity {

	ViewPager viewPager;
	StarLockView starLockView;
	/**
	 * Set to 0 in onCreate to match the first shuffled item, the one whose type is passed to
	 * starLockView.
	 */
	int currentIndex;
	int centerPosition = Integer.MAX_VALUE / 2;
	/**
	 * Static, so it holds whichever widget the most recent onCreate built; onDetachedFromWindow
	 * unregisters that one.
	 */
	public static ClockWidget clockWidget;

	/**
	 * Filled only by loadLockItems and then shuffled in place, so the adapter and starLockView see
	 * the same order.
	 */
	List<LockTaskItem> lockItems = new ArrayList<LockTaskItem>();
	/**
	 * Created at field initialisation with this activity and handed to starLockView in onCreate.
	 */
	Handler updateHandler = new LockMessageHandler(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		// On Lollipop and later, the layout extends under the status and navigation bars and both
		// bars are drawn transparent; older versions keep the default window chrome.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			Window window = getWindow();
			// requestFeature must run before setContentView below; Android rejects it once content
			// has been added.
			window.requestFeature(Window.FEATURE_NO_TITLE);
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
			window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.setStatusBarColor(Color.TRANSPARENT);
			window.setNavigationBarColor(Color.TRANSPARENT);
		}

		// Views must exist before findViews, and findViews must run before the adapter and handler
		// are set on them.
		setContentView(R.layout.activity_lock);
		findViews();
		loadLockItems();
		// Randomises the page order on every creation, so the types are not shown grouped in query
		// order.
		Collections.shuffle(lockItems);
		viewPager.setAdapter(new BannerAdapter(this, lockItems));
		// Guards the get(0) call: with no rows flagged show_on_lock, the list is empty and
		// starLockView keeps its default task type.
		if (!lockItems.isEmpty()) {
			starLockView.setTaskType(lockItems.get(0).getType());
		}
		currentIndex = 0;

		// The widget is resumed right after construction; its unregister call is in
		// onDetachedFromWindow.
		clockWidget = new ClockWidget(this, this.getApplicationContext());
		clockWidget.onResume();

		starLockView.setHandler(updateHandler);

		// Attached after setAdapter so the listener only sees page changes on the populated pager.
		setPageListener();
	}

	Runnable scrollTask = new LockRotateRunnable(this);

	private void setPageListener() {
		viewPager.addOnPageChangeListener(new LockPageChangeListener(this));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return handleKey(keyCode, event);
	}

	/**
	 * Returning true for menu, both volume keys and back marks them handled, so the activity never
	 * runs their default actions, such as closing on back. Every other key goes to the default
	 * Activity handling.
	 */
	private boolean handleKey(int keyCode, KeyEvent event) {
		Log.e("海道", keyCode + "");
		switch (keyCode) {
		case KeyEvent.KEYCODE_MENU:
		case KeyEvent.KEYCODE_VOLUME_DOWN:
		case KeyEvent.KEYCODE_VOLUME_UP:
		case KeyEvent.KEYCODE_BACK:
			return true;
		default:
			return super.onKeyDown(keyCode, event);
		}
	}

	final void openGuide() {
		Intent intent = new Intent(this, GuideActivity.class);
		startActivity(intent);
	}

	public void findViews() {
		viewPager = (ViewPager) findViewById(R.id.viewPager);
		starLockView = (StarLockView) findViewById(R.id.FxView);
	}

	/**
	 * Builds lockItems from four task_type groups, added in the order "1", "4", "8", "16". Each
	 * group is read with the same pattern: it reads at most eight rows, and a picture row of type
	 * 4 sets the item's name. A row becomes an item only when show_on_lock is 1, so a group can
	 * contribute fewer than eight. For example, ten rows of type "1" with three flagged among the
	 * first eight add three items.
	 */
	public void loadLockItems() {
		GoldenFingerDbHelper helper = new GoldenFingerDbHelper(this);
		SQLiteDatabase database = helper.getWritableDatabase();
		// Each query binds the type as a string argument and returns all columns of the matching
		// rows.
		Cursor downloadCursor = database.query("task", null, "task_type=?", new String[] { "1" }, null, null, null);
		Cursor webCursor = database.query("task", null, "task_type=?", new String[]{"8"}, null, null, null);
		Cursor shareCursor = database.query("task", null, "task_type=?", new String[]{"16"}, null, null, null);
		Cursor readCursor = database.query("task", null, "task_type=?", new String[]{"4"}, null, null, null);

		// With more than eight rows, the cursor is positioned by hand and advanced exactly eight
		// times. With eight or fewer, the else branch walks the cursor from before the first row
		// until moveToNext returns false.
		if (downloadCursor.getCount() > 8) {
			downloadCursor.moveToFirst();
			for (int i = 0; i < 8; i++) {
				int showOnLock = downloadCursor.getInt(downloadCursor.getColumnIndex("show_on_lock"));
				LockTaskItem lockTaskItem = new LockTaskItem(this);
				lockTaskItem.setTaskId(downloadCursor.getInt(downloadCursor.getColumnIndex("id")));
				lockTaskItem.setType(downloadCursor.getInt(downloadCursor.getColumnIndex("task_type")));
				lockTaskItem.setUrl(downloadCursor.getString(downloadCursor.getColumnIndex("task_url")));
				// Looks up picture rows whose id equals this task's id.
				Cursor pictureCursor = database.query("picture", null, "id=?", new String[]{downloadCursor.getInt(downloadCursor.getColumnIndex("id")) + ""}, null, null, null);
				// If several picture rows have type 4, each call overwrites the name, so the last
				// one wins; with none, the name is never set.
				while (pictureCursor.moveToNext()) {
					if (pictureCursor.getInt(pictureCursor.getColumnIndex("type")) == 4) {
						lockTaskItem.setName(pictureCursor.getString(pictureCursor.getColumnIndex("path")));
					}
				}
				// Each picture cursor is closed within its own iteration, so only one is open at a
				// time alongside the four task cursors.
				if (pictureCursor != null) {
					pictureCursor.close();
				}
				// The item is built and its picture looked up even when it is not shown; only the
				// add is conditional.
				if (showOnLock == 1) {
					lockItems.add(lockTaskItem);
				}
				downloadCursor.moveToNext();
			}

		} else {
			while (downloadCursor.moveToNext()) {
				int showOnLock = downloadCursor.getInt(downloadCursor.getColumnIndex("show_on_lock"));
				LockTaskItem lockTaskItem = new LockTaskItem(this);
				lockTaskItem.setTaskId(downloadCursor.getInt(downloadCursor.getColumnIndex("id")));
				lockTaskItem.setType(downloadCursor.getInt(downloadCursor.getColumnIndex("task_type")));
				lockTaskItem.setUrl(downloadCursor.getString(downloadCursor.getColumnIndex("task_url")));
				Cursor pictureCursor = database.query("picture", null, "id=?", new String[]{downloadCursor.getInt(downloadCursor.getColumnIndex("id")) + ""}, null, null, null);
				while (pictureCursor.moveToNext()) {
					if (pictureCursor.getInt(pictureCursor.getColumnIndex("type")) == 4) {
						lockTaskItem.setName(pictureCursor.getString(pictureCursor.getColumnIndex("path")));
					}
				}
				if (showOnLock == 1) {
					lockItems.add(lockTaskItem);
				}
				if (pictureCursor != null) {
					pictureCursor.close();
				}
			}
		}

		// Same eight-row cap as the first group, applied to the cursor for type "4".
		if (readCursor.getCount() > 8) {
			readCursor.moveToFirst();
			for (int i = 0; i < 8; i++) {
				int showOnLock = readCursor.getInt(readCursor.getColumnIndex("show_on_lock"));
				LockTaskItem lockTaskItem = new LockTaskItem(this);
				lockTaskItem.setTaskId(readCursor.getInt(readCursor.getColumnIndex("id")));
				lockTaskItem.setType(readCursor.getInt(readCursor.getColumnIndex("task_type")));
				lockTaskItem.setUrl(readCursor.getString(readCursor.getColumnIndex("task_url")));
				Cursor pictureCursor = database.query("picture", null, "id=?", new String[]{readCursor.getInt(downloadCursor.getColumnIndex("id")) + ""}, null, null, null);
				while (pictureCursor.moveToNext()) {
					if (pictureCursor.getInt(pictureCursor.getColumnIndex("type")) == 4) {
						lockTaskItem.setName(pictureCursor.getString(pictureCursor.getColumnIndex("path")));
					}
				}
				if (showOnLock == 1) {
					lockItems.add(lockTaskItem);
				}
				if (pictureCursor != null) {
					pictureCursor.close();
				}
				readCursor.moveToNext();
			}
		} else {
			while (readCursor.moveToNext()) {
				int showOnLock = readCursor.getInt(readCursor.getColumnIndex("show_on_lock"));
				LockTaskItem lockTaskItem = new LockTaskItem(this);
				lockTaskItem.setTaskId(readCursor.getInt(readCursor.getColumnIndex("id")));
				lockTaskItem.setType(readCursor.getInt(readCursor.getColumnIndex("task_type")));
				lockTaskItem.setUrl(readCursor.getString(readCursor.getColumnIndex("task_url")));
				Cursor pictureCursor = database.query("picture", null, "id=?", new String[]{readCursor.getInt(downloadCursor.getColumnIndex("id")) + ""}, null, null, null);
				while (pictureCursor.moveToNext()) {
					if (pictureCursor.getInt(pictureCursor.getColumnIndex("type")) == 4) {
						lockTaskItem.setName(pictureCursor.getString(pictureCursor.getColumnIndex("path")));
					}
				}
				if (showOnLock == 1) {
					lockItems.add(lockTaskItem);
				}
				if (pictureCursor != null) {
					pictureCursor.close();
				}
			}
		}

		// Same eight-row cap, applied to the cursor for type "8".
		if (webCursor.getCount() > 8) {
			webCursor.moveToFirst();
			for (int i = 0; i < 8; i++) {
				int showOnLock = webCursor.getInt(webCursor.getColumnIndex("show_on_lock"));
				LockTaskItem lockTaskItem = new LockTaskItem(this);
				lockTaskItem.setTaskId(webCursor.getInt(webCursor.getColumnIndex("id")));
				lockTaskItem.setType(webCursor.getInt(webCursor.getColumnIndex("task_type")));
				lockTaskItem.setUrl(webCursor.getString(webCursor.getColumnIndex("task_url")));
				Cursor pictureCursor = database.query("picture", null, "id=?", new String[]{webCursor.getInt(downloadCursor.getColumnIndex("id")) + ""}, null, null, null);
				while (pictureCursor.moveToNext()) {
					if (pictureCursor.getInt(pictureCursor.getColumnIndex("type")) == 4) {
						lockTaskItem.setName(pictureCursor.getString(pictureCursor.getColumnIndex("path")));
					}
				}
				if (showOnLock == 1) {
					lockItems.add(lockTaskItem);
				}
				if (pictureCursor != null) {
					pictureCursor.close();
				}
				webCursor.moveToNext();
			}
		} else {
			while (webCursor.moveToNext()) {
				int showOnLock = webCursor.getInt(webCursor.getColumnIndex("show_on_lock"));
				LockTaskItem lockTaskItem = new LockTaskItem(this);
				lockTaskItem.setTaskId(webCursor.getInt(webCursor.getColumnIndex("id")));
				lockTaskItem.setType(webCursor.getInt(webCursor.getColumnIndex("task_type")));
				lockTaskItem.setUrl(webCursor.getString(webCursor.getColumnIndex("task_url")));
				Cursor pictureCursor = database.query("picture", null, "id=?", new String[]{webCursor.getInt(downloadCursor.getColumnIndex("id")) + ""}, null, null, null);
				while (pictureCursor.moveToNext()) {
					if (pictureCursor.getInt(pictureCursor.getColumnIndex("type")) == 4) {
						lockTaskItem.setName(pictureCursor.getString(pictureCursor.getColumnIndex("path")));
					}
				}
				if (showOnLock == 1) {
					lockItems.add(lockTaskItem);
				}
				if (pictureCursor != null) {
					pictureCursor.close();
				}
			}
		}

		// Same eight-row cap, applied to the cursor for type "16".
		if (shareCursor.getCount() > 8) {
			shareCursor.moveToFirst();
			for (int i = 0; i < 8; i++) {
				int showOnLock = shareCursor.getInt(shareCursor.getColumnIndex("show_on_lock"));
				LockTaskItem lockTaskItem = new LockTaskItem(this);
				lockTaskItem.setTaskId(shareCursor.getInt(shareCursor.getColumnIndex("id")));
				lockTaskItem.setType(shareCursor.getInt(shareCursor.getColumnIndex("task_type")));
				lockTaskItem.setUrl(shareCursor.getString(shareCursor.getColumnIndex("task_url")));
				Cursor pictureCursor = database.query("picture", null, "id=?", new String[]{shareCursor.getInt(downloadCursor.getColumnIndex("id")) + ""}, null, null, null);
				while (pictureCursor.moveToNext()) {
					if (pictureCursor.getInt(pictureCursor.getColumnIndex("type")) == 4) {
						lockTaskItem.setName(pictureCursor.getString(pictureCursor.getColumnIndex("path")));
					}
				}
				if (showOnLock == 1) {
					lockItems.add(lockTaskItem);
				}
				if (pictureCursor != null) {
					pictureCursor.close();
				}
				shareCursor.moveToNext();
			}
		} else {
			while (shareCursor.moveToNext()) {
				int showOnLock = shareCursor.getInt(shareCursor.getColumnIndex("show_on_lock"));
				LockTaskItem lockTaskItem = new LockTaskItem(this);
				lockTaskItem.setTaskId(shareCursor.getInt(shareCursor.getColumnIndex("id")));
				lockTaskItem.setType(shareCursor.getInt(shareCursor.getColumnIndex("task_type")));
				lockTaskItem.setUrl(shareCursor.getString(shareCursor.getColumnIndex("task_url")));
				Cursor pictureCursor = database.query("picture", null, "id=?", new String[]{shareCursor.getInt(downloadCursor.getColumnIndex("id")) + ""}, null, null, null);
				while (pictureCursor.moveToNext()) {
					if (pictureCursor.getInt(pictureCursor.getColumnIndex("type")) == 4) {
						lockTaskItem.setName(pictureCursor.getString(pictureCursor.getColumnIndex("path")));
					}
				}
				if (showOnLock == 1) {
					lockItems.add(lockTaskItem);
				}
				if (pictureCursor != null) {
					pictureCursor.close();
				}
			}
		}

		// The four task cursors stay open until every group has been read, then all are closed
		// here.
		if (downloadCursor != null) {
			downloadCursor.close();
		}
		if (shareCursor != null) {
			shareCursor.close();
		}
		if (webCursor != null) {
			webCursor.close();
		}
		if (readCursor != null) {
			readCursor.close();
		}
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Unregisters the widget that onCreate built and resumed.
		clockWidget.unregister();

	}

}
