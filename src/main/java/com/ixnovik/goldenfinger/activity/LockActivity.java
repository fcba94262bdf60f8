package com.ixnovik.goldenfinger.activity;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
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
	int currentIndex;
	int centerPosition = Integer.MAX_VALUE / 2;
	public static ClockWidget clockWidget;

	List<LockTaskItem> lockItems = new ArrayList<LockTaskItem>();
	Handler updateHandler = new LockMessageHandler(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		if (Build.VERSION.SDK_INT >= 21) {
			Window window = getWindow();
			window.requestFeature(Window.FEATURE_NO_TITLE);
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
			window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.setStatusBarColor(0);
			window.setNavigationBarColor(0);
		}

		setContentView(R.layout.activity_lock);
		findViews();
		loadLockItems();
		Collections.shuffle(lockItems);
		viewPager.setAdapter(new BannerAdapter(this, lockItems));
		if (!lockItems.isEmpty()) {
			starLockView.setTaskType(((LockTaskItem) lockItems.get(0)).getType());
		}
		currentIndex = 0;

		clockWidget = new ClockWidget(this, this.getApplicationContext());
		clockWidget.onResume();

		starLockView.setHandler(updateHandler);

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

	public void loadLockItems() {
		GoldenFingerDbHelper helper = new GoldenFingerDbHelper(this);
		SQLiteDatabase database = helper.getWritableDatabase();
		Cursor movieCursor = database.query("task", null, "task_type=?", new String[] { "1" }, null, null, null);
		Cursor gameCursor = database.query("task", null, "task_type=?", new String[]{"8"}, null, null, null);
		Cursor appCursor = database.query("task", null, "task_type=?", new String[]{"16"}, null, null, null);
		Cursor musicCursor = database.query("task", null, "task_type=?", new String[]{"4"}, null, null, null);

		if (movieCursor.getCount() > 8) {
			movieCursor.moveToFirst();
			for (int i = 0; i < 8; i++) {
				int showOnLock = movieCursor.getInt(movieCursor.getColumnIndex("show_on_lock"));
				LockTaskItem lockTaskItem = new LockTaskItem(this);
				lockTaskItem.setTaskId(movieCursor.getInt(movieCursor.getColumnIndex("id")));
				lockTaskItem.setType(movieCursor.getInt(movieCursor.getColumnIndex("task_type")));
				lockTaskItem.setUrl(movieCursor.getString(movieCursor.getColumnIndex("task_url")));
				Cursor pictureCursor = database.query("picture", null, "id=?", new String[]{movieCursor.getInt(movieCursor.getColumnIndex("id")) + ""}, null, null, null);
				while (pictureCursor.moveToNext()) {
					if (pictureCursor.getInt(pictureCursor.getColumnIndex("type")) == 4) {
						lockTaskItem.setName(pictureCursor.getString(pictureCursor.getColumnIndex("path")));
					}
				}
				if (pictureCursor != null) {
					pictureCursor.close();
				}
				if (showOnLock == 1) {
					lockItems.add(lockTaskItem);
				}
				movieCursor.moveToNext();
			}

		} else {
			while (movieCursor.moveToNext()) {
				int showOnLock = movieCursor.getInt(movieCursor.getColumnIndex("show_on_lock"));
				LockTaskItem lockTaskItem = new LockTaskItem(this);
				lockTaskItem.setTaskId(movieCursor.getInt(movieCursor.getColumnIndex("id")));
				lockTaskItem.setType(movieCursor.getInt(movieCursor.getColumnIndex("task_type")));
				lockTaskItem.setUrl(movieCursor.getString(movieCursor.getColumnIndex("task_url")));
				Cursor pictureCursor = database.query("picture", null, "id=?", new String[]{movieCursor.getInt(movieCursor.getColumnIndex("id")) + ""}, null, null, null);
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

		if (musicCursor.getCount() > 8) {
			musicCursor.moveToFirst();
			for (int i = 0; i < 8; i++) {
				int showOnLock = musicCursor.getInt(musicCursor.getColumnIndex("show_on_lock"));
				LockTaskItem lockTaskItem = new LockTaskItem(this);
				lockTaskItem.setTaskId(musicCursor.getInt(musicCursor.getColumnIndex("id")));
				lockTaskItem.setType(musicCursor.getInt(musicCursor.getColumnIndex("task_type")));
				lockTaskItem.setUrl(musicCursor.getString(musicCursor.getColumnIndex("task_url")));
				Cursor pictureCursor = database.query("picture", null, "id=?", new String[]{musicCursor.getInt(movieCursor.getColumnIndex("id")) + ""}, null, null, null);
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
				musicCursor.moveToNext();
			}
		} else {
			while (musicCursor.moveToNext()) {
				int showOnLock = musicCursor.getInt(musicCursor.getColumnIndex("show_on_lock"));
				LockTaskItem lockTaskItem = new LockTaskItem(this);
				lockTaskItem.setTaskId(musicCursor.getInt(musicCursor.getColumnIndex("id")));
				lockTaskItem.setType(musicCursor.getInt(musicCursor.getColumnIndex("task_type")));
				lockTaskItem.setUrl(musicCursor.getString(musicCursor.getColumnIndex("task_url")));
				Cursor pictureCursor = database.query("picture", null, "id=?", new String[]{musicCursor.getInt(movieCursor.getColumnIndex("id")) + ""}, null, null, null);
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

		if (gameCursor.getCount() > 8) {
			gameCursor.moveToFirst();
			for (int i = 0; i < 8; i++) {
				int showOnLock = gameCursor.getInt(gameCursor.getColumnIndex("show_on_lock"));
				LockTaskItem lockTaskItem = new LockTaskItem(this);
				lockTaskItem.setTaskId(gameCursor.getInt(gameCursor.getColumnIndex("id")));
				lockTaskItem.setType(gameCursor.getInt(gameCursor.getColumnIndex("task_type")));
				lockTaskItem.setUrl(gameCursor.getString(gameCursor.getColumnIndex("task_url")));
				Cursor pictureCursor = database.query("picture", null, "id=?", new String[]{gameCursor.getInt(movieCursor.getColumnIndex("id")) + ""}, null, null, null);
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
				gameCursor.moveToNext();
			}
		} else {
			while (gameCursor.moveToNext()) {
				int showOnLock = gameCursor.getInt(gameCursor.getColumnIndex("show_on_lock"));
				LockTaskItem lockTaskItem = new LockTaskItem(this);
				lockTaskItem.setTaskId(gameCursor.getInt(gameCursor.getColumnIndex("id")));
				lockTaskItem.setType(gameCursor.getInt(gameCursor.getColumnIndex("task_type")));
				lockTaskItem.setUrl(gameCursor.getString(gameCursor.getColumnIndex("task_url")));
				Cursor pictureCursor = database.query("picture", null, "id=?", new String[]{gameCursor.getInt(movieCursor.getColumnIndex("id")) + ""}, null, null, null);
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

		if (appCursor.getCount() > 8) {
			appCursor.moveToFirst();
			for (int i = 0; i < 8; i++) {
				int showOnLock = appCursor.getInt(appCursor.getColumnIndex("show_on_lock"));
				LockTaskItem lockTaskItem = new LockTaskItem(this);
				lockTaskItem.setTaskId(appCursor.getInt(appCursor.getColumnIndex("id")));
				lockTaskItem.setType(appCursor.getInt(appCursor.getColumnIndex("task_type")));
				lockTaskItem.setUrl(appCursor.getString(appCursor.getColumnIndex("task_url")));
				Cursor pictureCursor = database.query("picture", null, "id=?", new String[]{appCursor.getInt(movieCursor.getColumnIndex("id")) + ""}, null, null, null);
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
				appCursor.moveToNext();
			}
		} else {
			while (appCursor.moveToNext()) {
				int showOnLock = appCursor.getInt(appCursor.getColumnIndex("show_on_lock"));
				LockTaskItem lockTaskItem = new LockTaskItem(this);
				lockTaskItem.setTaskId(appCursor.getInt(appCursor.getColumnIndex("id")));
				lockTaskItem.setType(appCursor.getInt(appCursor.getColumnIndex("task_type")));
				lockTaskItem.setUrl(appCursor.getString(appCursor.getColumnIndex("task_url")));
				Cursor pictureCursor = database.query("picture", null, "id=?", new String[]{appCursor.getInt(movieCursor.getColumnIndex("id")) + ""}, null, null, null);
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

		if (movieCursor != null) {
			movieCursor.close();
		}
		if (appCursor != null) {
			appCursor.close();
		}
		if (gameCursor != null) {
			gameCursor.close();
		}
		if (musicCursor != null) {
			musicCursor.close();
		}
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		clockWidget.unregister();

	}

}
