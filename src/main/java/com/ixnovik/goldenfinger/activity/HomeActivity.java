/*
 * Main screen: a TabLayout over a ViewPager of three fragments, or four when the stored build type
 * is 1, plus avatar, settings and game-type controls. onCreate reads SharedPrefs, starts the stats
 * SDK, requests account info, binds views, builds the fragments and registers a receiver for
 * "task_finish". setupFragments ends by running either the subsidy prompt or the version check.
 * Network requests go through the application's Volley queue, and the APK download goes through
 * xUtils' HttpUtils behind a progress dialog. Listeners and callbacks are separate classes given
 * this activity, which can reach its package-private fields and methods.
 */
package com.ixnovik.goldenfinger.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.ixnovik.goldenfinger.GoldenFingerApplication;
import com.ixnovik.goldenfinger.NotificationHelper;
import com.ixnovik.goldenfinger.UiToaster;
import com.ixnovik.goldenfinger.Utils.AppInfoUtils;
import com.ixnovik.goldenfinger.Utils.AppUtils;
import com.ixnovik.goldenfinger.download.DownloadManager;
import com.ixnovik.goldenfinger.fragment.BackHandledFragment;
import com.ixnovik.goldenfinger.fragment.BackHandledListener;
import com.ixnovik.goldenfinger.fragment.InformationFragment;
import com.ixnovik.goldenfinger.fragment.InternalTaskFragment;
import com.ixnovik.goldenfinger.fragment.NavigationFragment;
import com.ixnovik.goldenfinger.fragment.SougouFragment;
import com.telvarex.statly.sdk.Options;
import com.telvarex.statly.sdk.Statly;
import com.lidroid.xutils.HttpUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.votue.uu123.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeActivity extends AppCompatActivity implements BackHandledListener {

    private RelativeLayout setButtonLayout;

    /**
     * True until the first back press at the root; a back press while it is false exits the app.
     */
    boolean firstBackPress = true;

    TabLayout tabLayout;

    ViewPager viewPager;

    List fragments;

    private com.ixnovik.goldenfinger.adapter.FragmentPagerListAdapter pagerAdapter;

    TextView tabTitle1;

    TextView tabTitle2;

    TextView tabTitle3;

    TextView tabTitle4;

    ImageView tabIcon1;

    ImageView tabIcon2;

    private View tabView1;

    private View tabView2;

    /**
     * The fragment last reported through setSelectedFragment; it gets the first chance to consume
     * back presses.
     */
    private BackHandledFragment currentFragment;

    TextView onlineGameView;

    TextView standAloneView;

    private String avatarUrl;

    DisplayImageOptions avatarOptions;

    CircleImageView avatarView;

    LinearLayout gameLayout;

    private View tabView4;

    private View tabView3;

    private TabLayout.Tab firstTab;

    private TextView titleView;

    private TabLayout.Tab secondTab;

    ProgressDialog progressDialog;

    ProgressDialog checkDialog;
    /**
     * 0: 公开版
     * 1: 内置版
     */
    private int buildType;

    String channelConfig = "net.a360.test||cps||3";

    com.ixnovik.goldenfinger.prefs.SharedPrefs settings;

    int retryCount = 0;

    Handler handler = new HomeMessageHandler(this);

    /**
     * Registered in onCreate for the "task_finish" action and unregistered in onDestroy; the two
     * calls must stay paired.
     */
    private BroadcastReceiver taskFinishReceiver = new TaskFinishReceiver(this);

    void downloadApk(String versionUrl) {
        // The directory is created on first use, and every update downloads to the same update.apk
        // path inside it.
        File dir = new File("/sdcard/update");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        String apkPath = dir.getAbsolutePath() + "/update.apk";

        HttpUtils downloader = new HttpUtils();

        // progressDialog is built by initProgressDialog from setupFragments, so this method must
        // not run before onCreate has reached that point.
        progressDialog.show();
        downloader.download(versionUrl, apkPath, new ApkDownloadCallback(this));
    }

    final void startCheckThread() {
        // TaskCountThread is started with this activity and runs off the main thread.
        new TaskCountThread(this).start();
    }

    final void clearDownloadTasks() {
        com.ixnovik.goldenfinger.Utils.GoldenFingerDbHelper dbHelper = new com.ixnovik.goldenfinger.Utils.GoldenFingerDbHelper(this);
        SQLiteDatabase database = dbHelper.getWritableDatabase();
        // The batch's steps and pictures go with it, or a task that comes back shows them twice.
        database.delete("task_description", "id in (select id from task where task_type=?)", new String[]{"1"});
        database.delete("picture", "id in (select id from task where task_type=?)", new String[]{"1"});
        database.delete("task", "task_type=?", new String[]{"1"});

        if (database != null) {
            database.close();
        }
        if (dbHelper != null) {
            dbHelper.close();
        }
    }

    final void loadTaskList() {
        Map params = new HashMap();
        // Asks for up to 20 tasks of type 1, the same task_type value that clearDownloadTasks
        // removes locally.
        params.put("Ongoing", "false");
        params.put("TaskType", "1");
        params.put("Amount", "20");
        // The auth headers are computed from the method and path, which must match the URL the
        // request posts to.
        Map headers = AppUtils.buildAuthParams("POST", "/v1/task/list2");
        TaskListResponseListener responseListener = new TaskListResponseListener(this);
        HomeHeadersRequest request = new HomeHeadersRequest(this, Request.Method.POST, "https://content.appsite.example/v1/task/list2", responseListener, new HomeTaskErrorListener(this), headers, params);
        GoldenFingerApplication.requestQueue.add(request);
    }

    private void checkSubsidy() {
        boolean subsidies = settings.getBoolean(com.ixnovik.goldenfinger.prefs.SharedPrefs.getSubsidies, false);
        int count = settings.getInt(com.ixnovik.goldenfinger.prefs.SharedPrefs.pushSubsidiesCount, 0);

        // Shows the subsidy screen at most 5 times while the subsidy has not been received. With a
        // count of 4 the screen opens and 5 is stored; from then on checkVersion runs instead.
        // When the screen opens, no version check happens on this start.
        if (!subsidies && count < 5) {
            startActivity(new Intent(HomeActivity.this, SubsidiesActivity.class));
            settings.putInt(com.ixnovik.goldenfinger.prefs.SharedPrefs.pushSubsidiesCount, count + 1);
        } else {
            checkVersion();
        }
    }

    private void checkVersion() {
        // When external storage is not mounted, the check is skipped with a toast asking for an SD
        // card, since downloadApk writes to external storage.
        if (!Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            UiToaster.postShortToast("请插入SD卡");
        } else {
            // The query carries this app's package name and version name.
            String ver = AppInfoUtils.getVersionName(this);
            String url = "https://api.appsite.example/api/v1/apk/check_version?package=" +
                    AppInfoUtils.getPackageName(this) +
                    "&ver=" + ver + "&uuid=1";
            Log.e("海道", "_SplashActivity_checkUpload_Http_url |" + url);
            StringRequest updateRequest = new StringRequest(Request.Method.GET,
                    url,
                    new UpdateApkResponseListener(this),
                    new UpdateCheckErrorListener(this));
            // Sets a one-second timeout with one retry at the default backoff multiplier; the
            // result goes to UpdateApkResponseListener or UpdateCheckErrorListener.
            int TIME_OUT = 1000;
            updateRequest.setRetryPolicy(new DefaultRetryPolicy(TIME_OUT,
                    1,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            GoldenFingerApplication.requestQueue.add(updateRequest);
        }
    }

    private void initProgressDialog() {
        progressDialog = new ProgressDialog(this);
        // The dialog can't be dismissed by touching outside it, so it stays up while downloadApk
        // runs.
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setTitle("版本更新");
        progressDialog.setMessage("\t\t正在下载新版本...");
    }

    private void bindListeners() {
        tabLayout.addOnTabSelectedListener(new HomeTabListener(this));

        setButtonLayout.setOnClickListener(new HomeSettingsClickListener(this));

        avatarView.setOnClickListener(new HomeHeadClickListener(this));

        onlineGameView.setOnClickListener(new HomeOnlineGameClickListener(this));

        standAloneView.setOnClickListener(new StandOnlineClickListener(this));
    }

    private void bindViews() {
        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        avatarView = (CircleImageView) findViewById(R.id.iv_head);
        titleView = (TextView) findViewById(R.id.tv_title);
        setButtonLayout = (RelativeLayout) findViewById(R.id.rl_set);
        gameLayout = (LinearLayout) findViewById(R.id.ll_game);
        standAloneView = (TextView) findViewById(R.id.tv_stand_alone);
        onlineGameView = (TextView) findViewById(R.id.tv_online_game);
        // Four tab item views are inflated without a parent and later installed as tab custom
        // views; only the first two icons are kept in fields.
        tabView1 = LayoutInflater.from(this).inflate(R.layout.tab_item, null);
        tabView2 = LayoutInflater.from(this).inflate(R.layout.tab_item, null);
        tabView3 = LayoutInflater.from(this).inflate(R.layout.tab_item, null);
        tabView4 = LayoutInflater.from(this).inflate(R.layout.tab_item, null);
        tabTitle1 = (TextView) tabView1.findViewById(R.id.tv_name);
        tabTitle2 = (TextView) tabView2.findViewById(R.id.tv_name);
        tabTitle3 = (TextView) tabView3.findViewById(R.id.tv_name);
        tabTitle4 = (TextView) tabView4.findViewById(R.id.tv_name);
        tabIcon1 = (ImageView) tabView1.findViewById(R.id.iv_icon);
        tabIcon2 = (ImageView) tabView2.findViewById(R.id.iv_icon);

        titleView.setTextColor(Color.parseColor("#ffffff"));
        onlineGameView.setTextColor(Color.parseColor("#ffffff"));
        standAloneView.setTextColor(Color.parseColor("#12b8f6"));
        // The first tab starts in the selected blue and the second in grey, matching the first
        // page being shown at start.
        tabTitle1.setTextColor(Color.parseColor("#12b8f6"));
        tabTitle2.setTextColor(Color.parseColor("#828282"));
    }

    @SuppressWarnings("unchecked")
    private void setupFragments() {
        // The avatar is loaded only when a URL is stored.
        if (!"".equals(avatarUrl)) {
            ImageLoader.getInstance().displayImage(avatarUrl, avatarView, avatarOptions);
        }

        fragments = new ArrayList();


        // The fragment order fixes the tab order: indexes 0 to 3 get the titles set below, and the
        // fourth page exists only in the internal build.
        fragments.add(new SougouFragment());
        fragments.add(new InformationFragment());
        fragments.add(new NavigationFragment());
        if (buildType == 1) {
            fragments.add(new InternalTaskFragment());
            Log.e("海道", "内置版");
        } else {
            Log.e("海道", "公开版");
        }

        // Notifications and the download manager start here; the download manager is stopped on
        // the back press that exits.
        NotificationHelper.getInstance().init(this);

        DownloadManager.getInstance().start();

        FragmentManager manager = getSupportFragmentManager();

        this.pagerAdapter = new com.ixnovik.goldenfinger.adapter.FragmentPagerListAdapter(manager, fragments);
        viewPager.setAdapter(pagerAdapter);
        // A limit of 10 is more than the number of pages, so every fragment stays alive while the
        // user switches tabs.
        viewPager.setOffscreenPageLimit(10);
        // setupWithViewPager creates one tab per adapter page, so the getTabAt calls must follow
        // it. getTabAt(3) exists only when the fourth fragment was added, hence the guard.
        tabLayout.setupWithViewPager(viewPager);
        firstTab = tabLayout.getTabAt(0);
        firstTab.setCustomView(tabView1);
        secondTab = tabLayout.getTabAt(1);
        secondTab.setCustomView(tabView2);
        tabLayout.getTabAt(2).setCustomView(tabView3);
        tabView3.findViewById(R.id.iv_icon).setBackgroundResource(R.mipmap.link);
        if (buildType == 1) {
            tabLayout.getTabAt(3).setCustomView(tabView4);
            tabView4.findViewById(R.id.iv_icon).setBackgroundResource(R.mipmap.download);
        }

        tabIcon1.setBackgroundResource(R.mipmap.home_blue);
        tabIcon2.setBackgroundResource(R.mipmap.information);
        long session = settings.getLong(com.ixnovik.goldenfinger.prefs.SharedPrefs.timeStamp, 0L);
        long current = System.currentTimeMillis();

        this.tabTitle1.setText("导航");
        this.tabTitle2.setText("头条");
        this.tabTitle3.setText("网址");
        // tabView4 is attached only in the internal build, but its title text is set either way.
        this.tabTitle4.setText("任务");
        initProgressDialog();

        // The internal build runs the subsidy prompt, which may replace the version check on this
        // start.
        if (buildType == 1) {
            checkSubsidy();
        } else {
            checkVersion();
        }
    }

    @Override
    public void setSelectedFragment(BackHandledFragment fragment) {
        // Fragments call this to register themselves as the handler for back presses.
        currentFragment = fragment;
    }

    @Override
    public void finish() {
        // stat SDK
        Statly.getInstance().onActivityStop(this);
        super.finish();
    }

    public void refreshTasks() {
        // An empty access token means no login, so a dialog offers a login button instead of
        // sending the request.
        String accessToken = settings.getString(com.ixnovik.goldenfinger.prefs.SharedPrefs.accessToken, "");
        if (accessToken.equals("")) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("刷新任务");
            builder.setMessage("获取任务失败，请先登录");
            builder.setPositiveButton("马上登陆", new LoginDialogClickListener(this));
            builder.setNegativeButton("返回", null);
            builder.show();
        } else {
            TaskListRequest taskListRequest = new TaskListRequest(this, Request.Method.POST, "https://content.appsite.example/v1/task/list", new GameListResponseListener(this), new HomeTaskErrorListener(this));
            GoldenFingerApplication.requestQueue.add(taskListRequest);
        }
    }

    @Override
    public void onBackPressed() {
        // A back press goes first to the current fragment, then pops the fragment back stack, and
        // only then counts toward exiting.
        if (currentFragment == null || !currentFragment.handleBackPress()) {
            if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
                if (firstBackPress) {
                    // The first press at the root shows a "press again" toast, clears the flag and
                    // starts ExitHintThread with this activity.
                    UiToaster.postShortToast("再次点击退出应用");
                    firstBackPress = false;
                    new ExitHintThread(this).start();
                } else {
                    long current = System.currentTimeMillis();
                    // Exiting stores the current time under timeStamp and stops the download
                    // manager before the default back handling closes the activity.
                    settings.putLong(com.ixnovik.goldenfinger.prefs.SharedPrefs.timeStamp, current);
                    DownloadManager.getInstance().stop();
                    super.onBackPressed();
                }
            } else {
                getSupportFragmentManager().popBackStack();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // requestFeature has to come before setContentView, so each branch sets its layout
            // after the window setup.
            getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            window.setNavigationBarColor(Color.TRANSPARENT);
            setContentView(R.layout.activity_main);
        } else {
            setContentView(R.layout.activity_main_low);
        }

        settings = new com.ixnovik.goldenfinger.prefs.SharedPrefs();

        // Read before setupFragments, which picks the fragments, tabs and startup check from it; a
        // missing value gives 0.
        buildType = settings.getInt(com.ixnovik.goldenfinger.prefs.SharedPrefs.internal, 0);

        // stat SDK
        try {
            // The channel passed here is the suffix GuideActivity stored from the manifest
            // meta-data.
            Statly.getInstance().init(getApplicationContext(), "https://api.appsite.example", GoldenFingerApplication.dataPath);
            String sessionKey = settings.getString(com.ixnovik.goldenfinger.prefs.SharedPrefs.uuid, "");
            String accountName = settings.getString(com.ixnovik.goldenfinger.prefs.SharedPrefs.phoneId, "");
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

        AppUtils.requestAccountInfo(new TaskCallbackAdapter(this), settings);
        // avatarOptions and avatarUrl must be set before setupFragments loads the avatar; the head
        // image covers loading, empty and failed loads.
        avatarOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.head)
                .showImageForEmptyUri(R.mipmap.head)
                .showImageOnFail(R.mipmap.head)
                .cacheOnDisk(true)
                .cacheInMemory(true)
                .build();
        avatarUrl = settings.getString(com.ixnovik.goldenfinger.prefs.SharedPrefs.avatar, "");
        // Order matters: setupFragments uses the bound views, and bindListeners attaches to
        // tabLayout after setupFragments has filled it with tabs.
        bindViews();
        setupFragments();
        bindListeners();

        IntentFilter filter = new IntentFilter();
        filter.addAction("task_finish");
        registerReceiver(taskFinishReceiver, filter);
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(taskFinishReceiver);
        super.onDestroy();
    }
}
