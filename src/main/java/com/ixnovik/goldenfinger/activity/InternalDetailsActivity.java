/*
 * Shows one task's details. It reads the task row, the step rows and the picture rows from the
 * local SQLite database, using the TaskId intent extra, and fills the header views, a step list
 * and a horizontal picture strip. The main button is labelled by the task's state. onCreate sets
 * up the window, the Statly singleton, the views and the lists, then loads once; onResume loads
 * again, so data is read twice on first show and again each time the screen returns. Button
 * clicks, back clicks and install progress go to listener objects that hold this activity, and
 * onDestroy broadcasts task_finish.
 */
package com.ixnovik.goldenfinger.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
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
import com.ixnovik.goldenfinger.GoldenFingerApplication;
import com.ixnovik.goldenfinger.Utils.AppUtils;
import com.ixnovik.goldenfinger.Utils.GoldenFingerDbHelper;
import com.ixnovik.goldenfinger.adapter.DescriptionAdapter;
import com.ixnovik.goldenfinger.adapter.PictureAdapter;
import com.ixnovik.goldenfinger.bean.SelectableItem;
import com.ixnovik.goldenfinger.prefs.SharedPrefs;
import com.telvarex.statly.sdk.Options;
import com.telvarex.statly.sdk.Statly;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.votue.uu123.R;

import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class InternalDetailsActivity extends Activity {
    private TextView descriptionView;
    private TextView nameView;
    private TextView titleBarView;
    private ImageView logoView;
    private RelativeLayout backLayout;
    Button downloadButton;
    private ListView descriptionList;
    private RecyclerView pictureList;
    private TextView moneyView;
    private TextView sizeView;

    private PictureAdapter pictureAdapter;
    private DescriptionAdapter stepAdapter;

    /**
     * loadData copies these from the task row and bindData shows them. If no row matches, they
     * keep their previous values.
     */
    private String size;
    private String savePath;
    private String iconUrl;
    private String taskName;
    private String description;
    /**
     * Stored in hundredths and shown as money / 100 with two decimals: 150 becomes 1.50.
     */
    private int money;

    /**
     * bindData treats only the value 1 as set for each of these flags; any other value counts as
     * unset.
     */
    int isFinish;
    int isDownload;
    int isRun;
    String packageName;
    String launchActivity;
    String appUrl;
    String taskId;


    /**
     * Raw lists that are created in onCreate and then cleared and refilled on every loadData.
     */
    private List pictures;
    private List steps;
    AppInfoList loader;
    private SQLiteDatabase database;
    /**
     * The pattern gives at least one integer digit and exactly two decimals, so 0.5 formats as
     * 0.50.
     */
    private DecimalFormat priceFormat = new DecimalFormat("######0.00");
    /**
     * Set in bindData on every bind, so a return from an install picks up the change through
     * onResume.
     */
    boolean isInstalled;

    private void initViews() {
        descriptionView = (TextView) findViewById(R.id.tv_app_description);
        nameView = (TextView) findViewById(R.id.tv_name);
        titleBarView = (TextView) findViewById(R.id.tv_action_bar_title);
        logoView = (ImageView) findViewById(R.id.iv_logo);
        backLayout = (RelativeLayout) findViewById(R.id.rl_back);
        downloadButton = (Button) findViewById(R.id.btn_download);
        descriptionList = (ListView) findViewById(R.id.lv_description);
        pictureList = (RecyclerView) findViewById(R.id.rv_picture);
        moneyView = (TextView) findViewById(R.id.tv_money);
        sizeView = (TextView) findViewById(R.id.tv_size);
    }

    /**
     * Sums each row's measured height plus the dividers between rows and sets the total as the
     * ListView's height, so the ListView is tall enough to show every row without scrolling
     * itself. Returns without changes when no adapter is set. loadData calls this only after at
     * least one step has been added.
     */
    public static void setListViewHeightByChildren(ListView listView) {
        // 获取ListView对应的Adapter
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }
        int totalHeight = 0;
        for (int i = 0, len = listAdapter.getCount(); i < len; i++) {
            // listAdapter.getCount()返回数据项的数目
            // listAdapter.getView()根据adapter中的数据集合，和相关的position以及相关的LinearLayout对象和view对象
            View listItem = listAdapter.getView(i, null, listView);
            // 计算子项View的宽高
            listItem.measure(0, 0);
            // 统计所有子项的总高度
            totalHeight += listItem.getMeasuredHeight();
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Dividers sit only between rows: 3 rows of height 100 with a divider of 2 give 300 + 2 *
        // 2 = 304.
        params.height = totalHeight
                + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        // listView.getDividerHeight()获取当前listView上的分割线的高度信息
        listView.setLayoutParams(params);

    }

    /**
     * The single reload entry point, called from both onCreate and onResume.
     */
    private void refreshData() {
        loadData();
    }

    /**
     * Clears both lists first so that a reload does not append duplicates. It opens a new writable
     * database handle on each call and keeps it in database.
     */
    private void loadData() {
        steps.clear();
        pictures.clear();
        taskId = getIntent().getStringExtra("TaskId");
        database = (new GoldenFingerDbHelper(this)).getWritableDatabase();
        // Only the first matching task row is read. bindData runs whether or not a row matched.
        Cursor cursor = database.query("task", null, "id=?", new String[]{taskId}, null, null, null);
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            appUrl = cursor.getString(cursor.getColumnIndex("app_url"));
            savePath = cursor.getString(cursor.getColumnIndex("task_app_save_path"));
            taskName = cursor.getString(cursor.getColumnIndex("task_name"));
            iconUrl = cursor.getString(cursor.getColumnIndex("icon_url"));
            isDownload = cursor.getInt(cursor.getColumnIndex("is_download"));
            isRun = cursor.getInt(cursor.getColumnIndex("is_run"));
            packageName = cursor.getString(cursor.getColumnIndex("app_package_name"));
            launchActivity = cursor.getString(cursor.getColumnIndex("app_launch_activity"));
            description = cursor.getString(cursor.getColumnIndex("task_description"));
            size = cursor.getString(cursor.getColumnIndex("size"));
            money = cursor.getInt(cursor.getColumnIndex("money"));
            isFinish = cursor.getInt(cursor.getColumnIndex("is_finish"));
        }
        // bindData runs before the step and picture queries, so the header and the button update
        // even when those tables have no rows for this id.
        bindData();
        // Step rows share the task's id in the id column. When there are no rows, no new adapter
        // is set and the list height is not recomputed.
        Cursor stepCursor = database.query("task_description", null, "id=?", new String[]{taskId}, null, null, null);
        if (stepCursor.getCount() > 0) {
            //当且仅当cursor有数据时加载数据
            while (stepCursor.moveToNext()) {
                SelectableItem item = new SelectableItem();
                item.setTitle(stepCursor.getString(stepCursor.getColumnIndex("step_description")));
                int finish = stepCursor.getInt(stepCursor.getColumnIndex("finish"));
                // A value of 1 marks the step as done and 0 as not done. Any other value leaves
                // setSelected uncalled.
                if (finish == 1) {
                    item.setSelected(true);
                } else if (finish == 0) {
                    item.setSelected(false);
                }
                steps.add(item);
            }
            stepAdapter = new DescriptionAdapter(steps, this);
            descriptionList.setAdapter(stepAdapter);
            // The height is computed after the adapter is set, so the measuring pass sees the new
            // rows.
            setListViewHeightByChildren(descriptionList);
        }
        Cursor pictureCursor = database.query("picture", null, "id=?", new String[]{taskId}, null, null, null);
        while (pictureCursor.moveToNext()) {
            String path = pictureCursor.getString(pictureCursor.getColumnIndex("path"));
            int type = pictureCursor.getInt(pictureCursor.getColumnIndex("type"));
            // Only pictures of type 0 are shown; rows of other types are skipped.
            if (type == 0) pictures.add(path);
        }
        // A new adapter is attached on every load, even when no path matched, in which case the
        // strip shows empty.
        pictureAdapter = new PictureAdapter(pictures, this);
        pictureList.setAdapter(pictureAdapter);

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

    /**
     * Fills the views from the fields set by loadData. The button label follows this priority:
     * finished, then running (submit), then installed (run), then downloaded (install), otherwise
     * download. Example: isFinish 0, isRun 0, app not installed and isDownload 1 give the install
     * label.
     */
    private void bindData() {
        isInstalled = AppUtils.isPackageInstalled(this, packageName);
        sizeView.setText(size);
        Log.e("TaskLog", "money = " + money);
        // Multiplying by 1.0 forces floating-point division: 1234 becomes 12.34, followed by the
        // unit character.
        moneyView.setText(priceFormat.format(money * 1.0 / 100) + "元");
        // The same placeholder image is used while loading, for an empty URI and on failure. The
        // image is cached on disk and in memory.
        DisplayImageOptions options = new DisplayImageOptions.Builder().showImageOnLoading(R.mipmap.picture_loading)
                .showImageForEmptyUri(R.mipmap.picture_loading).
                        showImageOnFail(R.mipmap.picture_loading).
                        cacheOnDisk(true).
                        cacheInMemory(true).
                        build();
        ImageLoader.getInstance().displayImage(iconUrl, logoView, options);
        titleBarView.setText(taskName);
        nameView.setText(taskName);
        descriptionView.setText(description);
        if (isFinish == 1) {
            //finish
            downloadButton.setText("已完成");
        } else {
            if (isRun == 1) {
                //submit
                downloadButton.setText("提    交");
            } else {
                //install or down
                Log.e("TaskLog", "isInstall = " + isInstalled);
                if (isInstalled) {
                    downloadButton.setText("运    行");
                } else {
                    if (isDownload == 1) {
                        downloadButton.setText("安    装");
                    } else {
                        downloadButton.setText("下    载");
                    }
                }
            }

        }


    }

    /**
     * Takes the list returned by AppUtils.getStoredAppList and points its callback at a listener
     * that holds this activity. It runs after the first load.
     */
    private void initLoader() {
        loader = AppUtils.getStoredAppList();
        loader.setCallback(new InstallProgressListener(this));
    }

    private void bindListeners() {
        downloadButton.setOnClickListener(new TaskButtonClickListener(this));
        backLayout.setOnClickListener(new InternalDetailsBackListener(this));
    }

    /**
     * Pairs the Statly stop call with the onActivityStart call in onCreate whenever the screen
     * closes through finish.
     */
    @Override
    public void finish() {
        Statly.getInstance().onActivityStop(this);
        super.finish();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window setup matches IdeaActivity: transparent system bars from API 21 and a
        // separate layout on older devices. requestFeature must precede setContentView.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            Window window = getWindow();
            // Translucent status bar
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                    | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            window.setNavigationBarColor(Color.TRANSPARENT);
            setContentView(R.layout.activity_details);
        }else{
            setContentView(R.layout.activity_details_low);
        }
        // Statly setup failures are only printed, and the screen continues loading.
        try {
            SharedPrefs preferences = new SharedPrefs();
            Statly.getInstance().init(getApplicationContext(),"https://api.taskapp.example","1");
            String sessionKey = preferences.getString(SharedPrefs.uuid,"");
            String accountName = preferences.getString(SharedPrefs.phoneId,"");
            if(!"".equals(accountName)){
                Statly.getInstance().setUserId(accountName);
            }
            if(!"".equals(sessionKey)){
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
        initViews();
        // Pictures scroll horizontally. The layout manager is set before refreshData attaches an
        // adapter.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        pictureList.setLayoutManager(linearLayoutManager);
        // The lists must exist before refreshData, because loadData clears them first.
        pictures = new ArrayList();
        steps = new ArrayList();
        refreshData();
        initLoader();
        bindListeners();
    }
    @Override
    protected void onDestroy() {
        // The broadcast goes through the application instance on every destroy, whether the screen
        // was closed by finish or by the system.
        Intent intent = new Intent();
        intent.setAction("task_finish");
        GoldenFingerApplication.instance.sendBroadcast(intent);
        super.onDestroy();
    }

    /**
     * Reloads from the database each time the screen comes to the front, including right after
     * onCreate, so changes to the tables show up here.
     */
    @Override
    protected void onResume() {
        refreshData();
        super.onResume();
    }

}
