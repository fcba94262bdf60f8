/*
 * Fragment that shows a banner pager above a two-column grid of tasks. onCreate sets up the Statly
 * statistics SDK, the preferences and a loading dialog. onCreateView builds the header and grid,
 * starts the data thread if it is not running, adds a scroll listener, then starts a TaskLoader
 * thread and a banner request. loadMoreTasks reads the known task ids from the local table and
 * queues a paged Volley request. Its listener receives the open database and the stored offset.
 * Downloads go through the stored AppInfoList with a StandOnlineDownloadCallback, which calls back
 * into updateItemProgress to redraw only visible rows.
 */
package com.ixnovik.goldenfinger.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bartoszlipinski.recyclerviewheader.RecyclerViewHeader;
import com.download.library.core.manager.AppInfoList;
import com.ixnovik.goldenfinger.GoldenFingerApplication;
import com.ixnovik.goldenfinger.Utils.AppUtils;
import com.ixnovik.goldenfinger.Utils.GoldenFingerDbHelper;
import com.ixnovik.goldenfinger.adapter.BannerPagerAdapter;
import com.ixnovik.goldenfinger.adapter.TaskAdapter;
import com.ixnovik.goldenfinger.prefs.SharedPrefs;
import com.telvarex.statly.sdk.Options;
import com.telvarex.statly.sdk.Statly;
import com.timqi.sectorprogressview.ColorfulRingProgressView;
import com.votue.uu123.R;

import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

public class TaskFragment extends Fragment {
    private RecyclerViewHeader header;
    private RecyclerView taskRecycler;
    ViewPager bannerPager;
    List bannerItems;
    List normalTasks = new ArrayList();
    /**
     * Ids of the rows in the local task table, rebuilt by loadTaskIds each time a page is
     * requested.
     */
    List taskIds;
    boolean isLoading = false;
    int offset = 0;
    private int page = 0;
    BannerPagerAdapter bannerAdapter;
    TaskAdapter taskAdapter;
    GridLayoutManager layoutManager;
    Handler handler = new TaskHandler(this);
    /**
     * One thread per fragment instance: onCreateView starts it only when it is not alive, and
     * onDestroy interrupts it.
     */
    Thread dataThread = new TaskRefreshThread(this);
    SharedPrefs prefs;
    ProgressDialog loadingDialog;

    private void setupScrollListener() {
        taskRecycler.addOnScrollListener(new TaskScrollListener(this));
    }

    private AppInfoList getDownloader() {
        return AppUtils.getStoredAppList();
    }

    /**
     * 加载数据库中所有任务的id
     */
    private void loadTaskIds() {
        taskIds = new ArrayList<>();
        GoldenFingerDbHelper helper = new GoldenFingerDbHelper(getActivity());
        SQLiteDatabase db = helper.getWritableDatabase();
        Cursor cursor = db.query("task", new String[]{"id"}, null, null, null, null, null);
        // Collects every value in the id column; an empty table leaves taskIds as an empty list,
        // never null.
        while (cursor.moveToNext()) {
            taskIds.add(cursor.getInt(cursor.getColumnIndex("id")));
        }
        if (db != null) {
            db.close();
        }
        if (helper != null) {
            helper.close();
        }
    }

    /**
     * 初始化控件
     */
    private void initViews(View view) {
        // The header is inflated from its own layout, so the banner pager is looked up in the
        // header, not in the fragment's view.
        header = RecyclerViewHeader.fromXml(getActivity(), R.layout.recyclerview_header);
        bannerPager = (ViewPager) header.findViewById(R.id.vp_ad);
        taskRecycler = (RecyclerView) view.findViewById(R.id.rv_task);
    }

    /**
     * 从服务器加载任务
     */
    public void loadMoreTasks(){
        // Rebuilds taskIds from the table before the page request is sent.
        loadTaskIds();
        GoldenFingerDbHelper helper=new GoldenFingerDbHelper(getActivity());
        // This method never closes the database; it hands it to TaskListListener.
        final SQLiteDatabase db=helper.getWritableDatabase();
        // Falls back to 0 when no offset has been stored.
        final int recentOffset=prefs.getInt(SharedPrefs.taskOffset,0);
        // The dialog is shown before the request is queued, and nothing in this method hides it.
        loadingDialog.show();
        // Method 1 is Volley's POST.
        TaskPageRequest request=new TaskPageRequest(this,1,"https://content.app.example/v1/task/list",new TaskListListener(this,db,recentOffset),new TaskDismissErrorListener(this),recentOffset);
        GoldenFingerApplication.requestQueue.add(request);
    }

    /**
     * 加载任务列表
     */
    public void loadBanners(){
        // Posts to the same list endpoint as loadMoreTasks; the response goes to
        // BannerResponseListener.
        TaskBannerRequest request=new TaskBannerRequest(this,1,"https://content.app.example/v1/task/list",new BannerResponseListener(this),new TaskBannerErrorListener(this));
        GoldenFingerApplication.requestQueue.add(request);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_unlimited_task, container, false);
        initViews(view);

        bannerItems = new ArrayList();

        bannerAdapter = new BannerPagerAdapter(getActivity(), bannerItems);
        bannerPager.setAdapter(bannerAdapter);

        // Two columns; updateItemProgress later reads this manager's visible positions.
        layoutManager = new GridLayoutManager(getActivity(), 2);
        taskRecycler.setLayoutManager(layoutManager);

        header.attachTo(taskRecycler);
        taskAdapter = new TaskAdapter(normalTasks, getActivity(), layoutManager, taskRecycler);

        taskRecycler.setAdapter(taskAdapter);

        // This guard stops a second onCreateView on the same instance from starting the running
        // thread again.
        if (!dataThread.isAlive()) {
            dataThread.start();
        }
        setupScrollListener();
        // The task list loads on a TaskLoader thread while the banners load through the Volley
        // queue, so the two run in parallel.
        refreshTaskList();
        loadBanners();
        return view;
    }

    public void refreshTaskList() {
        // Each call starts a new TaskLoader thread; overlapping calls are not merged.
        TaskLoader loader = new TaskLoader(this);
        loader.start();
    }

    public void updateItemProgress(int index, float progress, String url,
                                   GridLayoutManager layoutManager, RecyclerView recyclerView) {
        // Only rows on screen have child views, so indexes outside the visible range are skipped.
        int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
        int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
        Log.e("海道", "flashItem");
        if ((index >= firstVisibleItem) && (index <= lastVisibleItem)) {
            // Children are counted from the first visible position. For example, index 7 with
            // first visible 5 maps to child 2.
            View root = recyclerView.getChildAt(index - firstVisibleItem);
            ColorfulRingProgressView progressView = (ColorfulRingProgressView) root
                    .findViewById(R.id.pv);

            ImageView runIcon = (ImageView) root.findViewById(R.id.iv_run);
            ImageView newTaskIcon = (ImageView) root.findViewById(R.id.new_task);
            progressView.setVisibility(View.VISIBLE);
            if ((progressView != null)
                    && (url.equals(progressView.getTag()))) {
                // Progress of 100 or more (the callback sends 200 on success) shows the open icon
                // and hides the ring and the new badge. Below 0 (-1 on failure) restores the
                // download icon. Anything in between sets the ring percent, for example 37.
                if (progress >= 100F) {
                    runIcon.setBackgroundResource(R.mipmap.open);
                    progressView.setVisibility(View.GONE);
                    newTaskIcon.setVisibility(View.GONE);
                } else if (progress < 0F) {
                    runIcon.setBackgroundResource(R.mipmap.download);
                    progressView.setVisibility(View.GONE);
                } else {
                    runIcon.setBackgroundResource(R.mipmap.download);
                    progressView.setPercent(progress);
                    Log.e("海道", progress + "%");
                }
            }
        }
    }

    public void startDownload(String url, Context context, List list, GridLayoutManager layoutManager, RecyclerView recyclerView) {

        // Each call installs a new callback, built from this call's list and views, before
        // starting the download.
        AppInfoList downloader = getDownloader();
        Log.e("海道", "down = " + downloader + "| url = " + url);
        downloader.setCallback(new StandOnlineDownloadCallback(this, list, layoutManager, recyclerView));
        downloader.download(url);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The catch clauses cover the checked exceptions of the Statly setup. A failure only
        // prints the stack trace, and the rest of onCreate still runs.
        try {

            SharedPrefs sharedPrefs = new SharedPrefs();
            Statly.getInstance().init(getActivity(), "https://api.app.example", "1");

            // An empty string means nothing is stored, so the user id is set only when a phone id
            // exists.
            String uuid = sharedPrefs.getString(SharedPrefs.uuid, "");
            String phoneId = sharedPrefs.getString(SharedPrefs.phoneId, "");
            if (!"".equals(phoneId)) {
                Statly.getInstance().setUserId(phoneId);
            }
            if (!"".equals(uuid)) {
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
        // Paired with onFragmentStop in onDestroy.
        Statly.getInstance().onFragmentStart(this);
        prefs=new SharedPrefs();

        // The dialog is created here but is shown only by loadMoreTasks.
        loadingDialog=new ProgressDialog(getActivity());
        loadingDialog.setTitle("正在加载");
        loadingDialog.setMessage("正在加载中···");

    }

    @Override
    public void onDestroy() {
        // Interrupting only signals the data thread; it stops only if its run loop checks for
        // interruption.
        dataThread.interrupt();
        Statly.getInstance().onFragmentStop(this);
        super.onDestroy();
    }
}
