/*
 * Shows one task read from the local SQLite database using the "TaskId" intent extra. The task row
 * fills the header, the money and size text and the main button's label. The task_description rows
 * become a list of selectable steps, and the picture rows of type 0 feed a horizontal
 * RecyclerView. refresh runs in onCreate and again in every onResume, so a first launch loads
 * twice, and later returns reload the install and download state. The click listeners and the
 * download callback receive this activity and reach its package-private fields, such as appUrl,
 * savePath and packageName.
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
import com.ixnovik.goldenfinger.Utils.AppUtils;
import com.ixnovik.goldenfinger.Utils.GoldenFingerDbHelper;
import com.ixnovik.goldenfinger.adapter.PictureAdapter;
import com.ixnovik.goldenfinger.adapter.DescriptionAdapter;
import com.ixnovik.goldenfinger.bean.SelectableItem;
import com.ixnovik.goldenfinger.prefs.SharedPrefs;
import com.telvarex.statly.sdk.Statly;
import com.telvarex.statly.sdk.Options;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.votue.uu123.R;

import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class DetailsActivity extends Activity {

    private ImageView logoView;
    private TextView nameView;
    private TextView titleView;
    private TextView descriptionView;
    private RelativeLayout backLayout;
    private ListView descriptionList;
    Button downloadButton;
    /**
     * Holds String picture paths; stepList holds SelectableItem objects. Both are created in
     * onCreate before the first refresh.
     */
    private List pictureUrls;
    private List stepList;
    private RecyclerView pictureList;
    private DescriptionAdapter stepAdapter;
    private PictureAdapter pictureAdapter;
    private TextView moneyView;
    private TextView sizeView;
    /**
     * Money is stored as an integer in hundredths and shown with two decimals. For example, 1234
     * is shown as "12.34" and 5 as "0.05".
     */
    private DecimalFormat moneyFormat;
    SQLiteDatabase database;
    String appUrl;
    String savePath;
    /**
     * Computed from packageName on every load, so it reflects installs made while the screen was
     * in the background.
     */
    boolean isInstalled;
    String taskId;
    /**
     * isFinish, isDownload and isRun are read from the task row; updateViews treats only the value
     * 1 as set.
     */
    int isFinish;
    int isDownload;
    int isRun;
    private int money;
    private String size;
    String description;
    String taskName;
    String iconUrl;
    String packageName;
    String launchActivity;
    AppInfoList downloadManager;

    public DetailsActivity() {
        moneyFormat = new DecimalFormat("######0.00");
    }

    private void bindViews() {
        descriptionView = (TextView) this.findViewById(R.id.tv_app_description);
        nameView = (TextView) this.findViewById(R.id.tv_name);
        titleView = (TextView) this.findViewById(R.id.tv_action_bar_title);
        logoView = (ImageView) this.findViewById(R.id.iv_logo);
        backLayout = (RelativeLayout) this.findViewById(R.id.rl_back);
        downloadButton = (Button) this.findViewById(R.id.btn_download);
        descriptionList = (ListView) this.findViewById(R.id.lv_description);
        pictureList = (RecyclerView) this.findViewById(R.id.rv_picture);
        moneyView = (TextView) this.findViewById(R.id.tv_money);
        sizeView = (TextView) this.findViewById(R.id.tv_size);
    }

    /**
     * 重建ListView的所有条目，以达到正确显示所有条目的目的
     * @param listView 需要重建的ListView
     */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        // 获取ListView对应的Adapter
        ListAdapter listAdapter = listView.getAdapter();

        // With no adapter, the ListView's height is left as it is.
        if (listAdapter != null) {
            int totalHeight = 0;

            // 循环取出所有条目
            for (int i = 0, len = listAdapter.getCount(); i < len; i++) {
                // listAdapter.getCount()返回数据项的数目
                View listItem = listAdapter.getView(i, null, listView);
                // 计算子项View 的宽高
                listItem.measure(0, 0);
                // 统计所有子项的总高度
                totalHeight += listItem.getMeasuredHeight();
            }

            ViewGroup.LayoutParams params = listView.getLayoutParams();

            // Item heights plus one divider between each pair of items. For example, 3 rows of 120
            // px with a 2 px divider give 360 + 2*2 = 364 px.
            params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));

            listView.setLayoutParams(params);
        }
    }

    /**
     * 执行可以刷新界面的一些数据获取操作
     */
    final void refresh() {
        loadData();
    }

    /**
     * 数据加载
     */
    private void loadData() {
        // The lists are cleared first so that the repeated calls from onCreate and onResume do not
        // add duplicate steps or pictures.
        stepList.clear();
        pictureUrls.clear();

        taskId = getIntent().getStringExtra("TaskId");
        Log.e("TaskDetail", taskId);

        database = new GoldenFingerDbHelper(this).getWritableDatabase();
        Cursor cursor = database.query("task", null, "id=?", new String[]{taskId}, null, null, null);
        // If no task row matches, every field keeps its value from the previous load, or the Java
        // default (null or 0) on the first load.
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

        isInstalled = AppUtils.isPackageInstalled(this, packageName);
        // Runs before the step and picture queries because it only uses the task-row fields set
        // above.
        updateViews();

        // The steps share the task's id and are added in the order the query returns them.
        Cursor stepCursor = database.query("task_description", null, "id=?", new String[]{taskId}, null, null, null);
        // With no step rows, the step adapter is not replaced and the list height is not
        // recalculated.
        if (stepCursor.getCount() > 0) {
            while (stepCursor.moveToNext()) {
                SelectableItem selection = new SelectableItem();
                selection.setTitle(stepCursor.getString(stepCursor.getColumnIndex("step_description")));
                int finished = stepCursor.getInt(stepCursor.getColumnIndex("finish"));
                // Finish values other than 0 or 1 leave SelectableItem's default selection.
                if (finished == 1) {
                    selection.setSelected(true);
                } else if (finished == 0){
                    selection.setSelected(false);
                }

                stepList.add(selection);
            }

            stepAdapter = new DescriptionAdapter(stepList, this);
            descriptionList.setAdapter(stepAdapter);
            setListViewHeightBasedOnChildren(descriptionList);
        }

        Cursor pictureCursor = database.query("picture", null, "id=?", new String[]{taskId}, null, null, null);
        while (pictureCursor.moveToNext()) {
            String picture = pictureCursor.getString(pictureCursor.getColumnIndex("path"));
            int type = pictureCursor.getInt(pictureCursor.getColumnIndex("type"));
            // Picture rows whose type is not 0 are skipped, so they never reach the RecyclerView.
            if (type == 0) {
                pictureUrls.add(picture);
            }
        }


        // The adapter is rebuilt on every load, even when pictureUrls is empty.
        pictureAdapter = new PictureAdapter(pictureUrls, this);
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
     * 将数据设置到对应的组件上去
     */
    private void updateViews() {
        sizeView.setText(size);
        // Multiplying by 1.0 forces floating-point division. Integer division would turn 1234 into
        // 12 instead of 12.34, shown as "12.34元".
        moneyView.setText(moneyFormat.format(money * 1.0 / 100) + "元");
        /** 设置图片加载配置 */
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.picture_loading)
                .showImageForEmptyUri(R.mipmap.picture_loading)
                .showImageOnFail(R.mipmap.picture_loading)
                .cacheOnDisk(true)
                .cacheInMemory(true)
                .build();
        // The loading picture is shown while loading, for an empty URI and on failure; results are
        // cached in memory and on disk.
        ImageLoader.getInstance().displayImage(iconUrl, logoView, options);

        titleView.setText(taskName);
        nameView.setText(taskName);
        descriptionView.setText(description);

        // The label is chosen in priority order: finished today, then the run flag, then
        // installed, then downloaded, otherwise download. For example, isFinish=0, isRun=0, not
        // installed and isDownload=1 gives "安    装".
        if (isFinish == 1) {
            downloadButton.setText("今日已完成");
        }else {
            if (isRun == 1) {
                downloadButton.setText("提    交");
            }else {
                Log.e("TaskDetail", "isInstall = " + isInstalled);

                if (isInstalled) {
                    downloadButton.setText("运    行");
                }else {
                    if (isDownload == 1) {
                        downloadButton.setText("安    装");
                    }else {
                        downloadButton.setText("下    载");
                    }
                }
            }
        }
    }

    /**
     * Registers DetailsDownloadListener, bound to this activity, on the DownloadManager returned
     * by AppUtils.getStoredAppList().
     */
    private void initDownloadCallback() {
        // Runs only in onCreate, after the first refresh, not on each resume.
        downloadManager = AppUtils.getStoredAppList();
        downloadManager.setCallback(new DetailsDownloadListener(this));

    }

    /**
     * 各组件事件监听绑定
     */
    private void bindListeners() {
        downloadButton.setOnClickListener(new TaskButtonListener(this));
        backLayout.setOnClickListener(new BackClickListener(this));
    }

    @Override
    public void finish() {
        // The stop is reported only when finish is called.
        Statly.getInstance().onActivityStop(this);
        super.finish();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            Window window = getWindow();
            // 清除FLAG_TRANSLUCENT_STATUS和FLAG_TRANSLUCENT_NAVIGATION
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);

            // 设置SYSTEM_UI_FLAG_LAYOUT_STABLE和SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN，让布局延伸到状态栏下
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            // 允许绘制系统背景的标志，绘制透明的系统状态栏背景
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

            window.setStatusBarColor(Color.TRANSPARENT);
            window.setNavigationBarColor(Color.TRANSPARENT);

            setContentView(R.layout.activity_details);
        }else {
            setContentView(R.layout.activity_details_low);
        }

        // The same setup as the other screens; any of the three declared exceptions is printed and
        // then ignored.
        try {
            SharedPrefs prefs = new SharedPrefs();
            Statly.getInstance().init(getApplicationContext(), "https://api.appserver.example", "1");
            String sessionKey = prefs.getString(SharedPrefs.uuid, "");
            String accountName = prefs.getString(SharedPrefs.phoneId, "");

            if (!"".equals(accountName)) {
                Statly.getInstance().setUserId(accountName);
            }

            if (!"".equals(sessionKey)) {
                Options config = new Options();

                Statly.getInstance().setConfig(config);
            }

            Statly.getInstance().setDebug(true);

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (KeyManagementException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        // The start is reported even if the init above threw.
        Statly.getInstance().onActivityStart(this);
        bindViews();

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL,false);
        pictureList.setLayoutManager(linearLayoutManager);

        // Must exist before refresh, because loadData calls clear on both lists straight away.
        pictureUrls = new ArrayList();
        stepList = new ArrayList();

        refresh();
        initDownloadCallback();
        bindListeners();
    }

    @Override
    protected void onResume() {
        // Reloads before super.onResume, so the views are already updated when the screen becomes
        // active.
        refresh();
        super.onResume();
    }

}
