/*
 * Shows one task's detail screen. It reads the task row, its step list and its screenshots from
 * local SQLite tables using the "TaskId" intent extra, then fills the views. loadTaskData sets the
 * fields and calls updateViews, which picks the action button's label from the install and
 * download state. Both onCreate and every onResume run this load, so the screen reflects changes
 * made elsewhere. The click and download listeners are built with this activity and can reach its
 * package-private fields; the stats SDK is started in onCreate and told of the stop in finish.
 */
package com.ixnovik.goldenfinger.activity;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.download.library.core.manager.AppInfoList;
import com.ixnovik.goldenfinger.Utils.AppUtils;
import com.ixnovik.goldenfinger.bean.SelectableItem;
import com.ixnovik.goldenfinger.prefs.SharedPrefs;
import com.telvarex.statly.sdk.Options;
import com.telvarex.statly.sdk.Statly;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.votue.uu123.R;

import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

public class GameDetailsActivity extends Activity {

    /**
     * Key taken from the launching intent; the task, step and picture tables are all queried by
     * this value in their id column.
     */
    String taskId;

    AppInfoList taskManager;

    private List steps;

    String packageName;

    String taskName;

    private String size;

    private RelativeLayout backLayout;

    Button downloadButton;

    /**
     * Set by updateViews from the package manager, and checked before downloadState when choosing
     * the button label.
     */
    boolean installed;

    /**
     * Value of the task row's is_download column; 1 selects the install label when the package is
     * not installed.
     */
    int downloadState;

    private RecyclerView pictureList;

    private ListView descriptionList;

    private com.ixnovik.goldenfinger.adapter.DescriptionAdapter stepAdapter;

    private com.ixnovik.goldenfinger.adapter.PictureAdapter pictureAdapter;

    /**
     * Screenshot URLs handed to the picture adapter; only picture rows of type 0 are added.
     */
    private List pictureUrls;

    String description;

    String iconUrl;

    private ImageView logoView;

    String appUrl;

    private TextView nameView;

    private TextView sizeView;

    String savePath;

    String launchActivity;

    SQLiteDatabase database;

    private TextView actionBarTitle;

    private TextView descriptionView;

    /**
     * Dynamically change the height of listview.
     */
    public static void setListViewHeight(ListView listView) {
        // Sets the list's height to the sum of its rows plus the dividers between them, so every
        // row is laid out at once. For 3 rows of 40 px with a 2 px divider, the height becomes 120
        // + 2 × 2 = 124 px.
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }

        int count = listAdapter.getCount();
        int totalHeight = 0;
        for (int i = 0; i < count; i++) {
            // Each row is inflated fresh and measured with unspecified constraints (0, 0), so its
            // natural height counts no matter how large the list currently is.
            View listItem = listAdapter.getView(i, null, listView);
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Only count − 1 dividers are added because dividers sit between rows; the only caller
        // passes a list with at least one row.
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        listView.setLayoutParams(params);
    }

    @Override
    public void finish() {
        // stat SDK
        Statly.getInstance().onActivityStop(this);
        // Reports the stop to the stats SDK before finishing, pairing with the onActivityStart
        // call in onCreate.
        super.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On Lollipop and later the window lays out behind transparent status and navigation bars;
        // older versions get a separate layout without these window flags.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // requestFeature has to run before setContentView, which is why each branch sets its
            // layout only after the window setup.
            getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            window.setNavigationBarColor(Color.TRANSPARENT);
            setContentView(R.layout.activity_game_details);
        } else {
            setContentView(R.layout.activity_game_details_low);
        }
        // stat SDK
        try {
            SharedPrefs settings = new SharedPrefs();
            // Stats init can throw checked exceptions; each one is only printed, and
            // onActivityStart below still runs.
            Statly.getInstance().init(getApplicationContext(), "https://api.appsite.example", "1");
            String sessionKey = settings.getString(SharedPrefs.uuid, "");
            String accountName = settings.getString(SharedPrefs.phoneId, "");

            // The user id is set only when the stored phone id is non-empty, and the config only
            // when the stored uuid is non-empty.
            if (!"".equals(accountName)) {
                Statly.getInstance().setUserId(accountName);
            }
            if (!"".equals(sessionKey)) {
                Options options = new Options();
                Statly.getInstance().setConfig(options);
            }
            Statly.getInstance().setDebug(true);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (KeyManagementException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        Statly.getInstance().onActivityStart(this);

        // Views are found first because the layout manager and loadData write into them.
        // pictureUrls must exist before loadData, which clears and fills it.
        bindViews();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this,
                LinearLayoutManager.HORIZONTAL, false);
        pictureList.setLayoutManager(linearLayoutManager);
        pictureUrls = new ArrayList();
        pictureUrls.clear();
        loadData();
        // Attaches a TaskDownloadListener built with this activity to the list from
        // AppUtils.getStoredAppList, after loadData has filled the task fields.
        initTaskManager();

        bindListeners();
    }

    private void loadData() {
        loadTaskData();
    }

    private void bindViews() {
        descriptionView = (TextView) findViewById(R.id.tv_app_description);
        nameView = (TextView) findViewById(R.id.tv_name);
        actionBarTitle = (TextView) findViewById(R.id.tv_action_bar_title);
        logoView = (ImageView) findViewById(R.id.iv_logo);
        backLayout = (RelativeLayout) findViewById(R.id.rl_back);
        downloadButton = (Button) findViewById(R.id.btn_download);
        descriptionList = (ListView) findViewById(R.id.lv_description);
        pictureList = (RecyclerView) findViewById(R.id.rv_picture);
        sizeView = (TextView) findViewById(R.id.tv_size);
    }

    @SuppressWarnings("unchecked")
    private void loadTaskData() {
        steps = new ArrayList();

        taskId = getIntent().getStringExtra("TaskId");

        com.ixnovik.goldenfinger.Utils.GoldenFingerDbHelper dbHelper = new com.ixnovik.goldenfinger.Utils.GoldenFingerDbHelper(this);
        database = dbHelper.getWritableDatabase();

        // Only the first matching task row is read. If none matches, the fields keep their earlier
        // values (null on the first load) and updateViews still runs with them.
        Cursor cursor = database.query("task", null, "id=?", new String[]{taskId}, null, null, null);
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();

            appUrl = cursor.getString(cursor.getColumnIndex("app_url"));

            savePath = cursor.getString(cursor.getColumnIndex("task_app_save_path"));

            taskName = cursor.getString(cursor.getColumnIndex("task_name"));

            iconUrl = cursor.getString(cursor.getColumnIndex("icon_url"));

            downloadState = cursor.getInt(cursor.getColumnIndex("is_download"));

            packageName = cursor.getString(cursor.getColumnIndex("app_package_name"));

            launchActivity = cursor.getString(cursor.getColumnIndex("app_launch_activity"));

            description = cursor.getString(cursor.getColumnIndex("task_description"));

            size = cursor.getString(cursor.getColumnIndex("size"));
        }

        // Runs after the task fields are set and before the steps and pictures are loaded, so
        // labels and icon appear even if those queries return nothing.
        updateViews();

        Cursor stepCursor = database.query("task_description", null, "id=?", new String[]{taskId}, null, null, null);
        if (stepCursor.getCount() > 0) {

            // moveToNext from the cursor's start position, before the first row, walks every row
            // in the order the query returns them.
            while (stepCursor.moveToNext()) {
                SelectableItem item = new SelectableItem();
                item.setTitle(stepCursor.getString(stepCursor.getColumnIndex("step_description")));
                int select = stepCursor.getInt(stepCursor.getColumnIndex("finish"));
                // A finish value of 1 marks the step selected and 0 unselected; any other value
                // leaves the new item's selection as it starts.
                if (select == 1) {
                    item.setSelected(true);
                } else if (select == 0) {
                    item.setSelected(false);
                }
                steps.add(item);
            }

            // The adapter and the height fix are applied only when step rows exist; with none, the
            // list keeps whatever adapter it already had.
            stepAdapter = new com.ixnovik.goldenfinger.adapter.DescriptionAdapter(steps, this);
            descriptionList.setAdapter(stepAdapter);
            setListViewHeight(descriptionList);
        }

        // Reloaded on every resume, so start from an empty list
        pictureUrls.clear();
        Cursor pictureCursor = database.query("picture", null, "id=?", new String[]{taskId}, null, null, null);
        while (pictureCursor.moveToNext()) {
            String url = pictureCursor.getString(pictureCursor.getColumnIndex("path"));
            int type = pictureCursor.getInt(pictureCursor.getColumnIndex("type"));
            // Rows of any other type are skipped, so only type 0 paths reach the horizontal
            // picture list.
            if (type == 0) {
                pictureUrls.add(url);
            }
        }

        pictureAdapter = new com.ixnovik.goldenfinger.adapter.PictureAdapter(this.pictureUrls, this);
        pictureList.setAdapter(pictureAdapter);

        // The three cursors are closed only after all of them have been read.
        if (pictureCursor != null) {
            pictureCursor.close();
        }
        if (stepCursor != null) {
            stepCursor.close();
        }
        if (cursor != null) {
            cursor.close();
        }
    }

    @SuppressWarnings("unchecked")
    private void updateViews() {
        // The label follows a fixed order. An installed package shows the run label; otherwise
        // is_download 1 shows the install label, and anything else shows the download label. For
        // example, a package that is not installed with is_download 1 gets the install label.
        installed = AppUtils.isPackageInstalled(this, packageName);

        sizeView.setText(size);

        // The loading image also stands in for an empty URL and a failed load; the icon is cached
        // both in memory and on disk.
        DisplayImageOptions opts = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.picture_loading)
                .showImageForEmptyUri(R.mipmap.picture_loading)
                .showImageOnFail(R.mipmap.picture_loading)
                .cacheOnDisk(true)
                .cacheInMemory(true)
                .build();

        ImageLoader.getInstance().displayImage(iconUrl, logoView, opts);

        actionBarTitle.setText(taskName);
        nameView.setText(taskName);
        descriptionView.setText(description);

        if (installed) {
            downloadButton.setText("运    行");
        } else {
            if (downloadState == 1) {
                downloadButton.setText("安    装");
            } else {
                downloadButton.setText("下    载");
            }
        }
    }

    private void initTaskManager() {
        taskManager = AppUtils.getStoredAppList();

        taskManager.setCallback(new TaskDownloadListener(this));
    }

    private void bindListeners() {
        // Both listeners are built with this activity and act through its fields.
        downloadButton.setOnClickListener(new GameDetailsClickListener(this));

        backLayout.setOnClickListener(new GameDetailsBackListener(this));
    }

    @Override
    protected void onResume() {
        // Reloads from the database on every resume, so a download or install that finished while
        // the user was away changes the button label. On first start this repeats the load
        // onCreate has just done.
        loadData();
        super.onResume();
    }
}
