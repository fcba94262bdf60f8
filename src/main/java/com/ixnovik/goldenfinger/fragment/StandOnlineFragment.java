/*
 * Shows a two-column task grid under a banner pager header, with paged loading from a remote task
 * list and progress on each downloading item. onCreate opens the writable task database, sets up
 * Statly, and prepares preferences and a loading dialog. onCreateView builds the pager and grid,
 * starts the refresh thread once, adds the scroll listener, then starts the task loader and the
 * banner request. loadMoreTasks reads the stored task ids and queues a request at the saved game
 * offset. startDownload gives a URL to the shared downloader with a callback whose updates can
 * reach updateProgress. onDestroy interrupts the refresh thread and reports the stop to Statly.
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
import android.widget.TextView;

import com.bartoszlipinski.recyclerviewheader.RecyclerViewHeader;
import com.download.library.core.manager.AppInfoList;
import com.ixnovik.goldenfinger.GoldenFingerApplication;
import com.ixnovik.goldenfinger.Utils.AppUtils;
import com.ixnovik.goldenfinger.Utils.GoldenFingerDbHelper;
import com.ixnovik.goldenfinger.adapter.BannerPagerAdapter;
import com.ixnovik.goldenfinger.adapter.TaskListAdapter;
import com.ixnovik.goldenfinger.prefs.SharedPrefs;
import com.telvarex.statly.sdk.Options;
import com.telvarex.statly.sdk.Statly;
import com.timqi.sectorprogressview.ColorfulRingProgressView;
import com.votue.uu123.R;

import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

public class StandOnlineFragment extends Fragment {

    private RecyclerViewHeader header;
    ViewPager adPager;
    private TextView loadText;
    private RecyclerView taskRecycler;
    GridLayoutManager layoutManager;
    /**
     * Rebuilt as a new list on each loadTaskIds call.
     */
    List taskIds;
    TaskListAdapter gridAdapter;
    BannerPagerAdapter pagerAdapter;
    List bannerItems;
    /**
     * Created at construction and given to the grid adapter, so changes to this list are what the
     * grid shows.
     */
    List taskItems = new ArrayList<>();
    boolean isLoading = false;
    ProgressDialog loadingDialog;
    SharedPrefs prefs;
    int position = 0;

    private GoldenFingerDbHelper dbHelper;
    SQLiteDatabase database;

    /**
     * The handler and refresh thread are created once per fragment instance; a Thread can be
     * started only once.
     */
    Handler handler = new StandOnlineHandler(this);
    Thread updateThread = new StandOnlineRefreshThread(this);

    private void setupScrollListener() {
        taskRecycler.addOnScrollListener(new StandOnlineScrollListener(this));
    }

    private AppInfoList getDownloader(){
        return AppUtils.getStoredAppList();
    }

    /**
     * Collects every id from the task table into a new list, then closes the cursor.
     */
    private void loadTaskIds(){
        taskIds = new ArrayList();
        Cursor cursor = database.query("task", new String[]{"id"}, null, null, null, null, null);
        while(cursor.moveToNext()){
            int taskId = cursor.getInt(cursor.getColumnIndex("id"));
            taskIds.add(taskId);
        }
        if (cursor != null){
            cursor.close();
        }
    }

    /**
     * The header is inflated from its own layout rather than from root, so the ad pager is looked
     * up inside the header.
     */
    private void bindViews(View root){

        header = RecyclerViewHeader.fromXml(getActivity(), R.layout.recyclerview_header);
        loadText = (TextView)root.findViewById(R.id.tv_load);
        adPager = (ViewPager)header.findViewById(R.id.vp_ad);
        taskRecycler = (RecyclerView)root.findViewById(R.id.rv_task);
    }

    public void refreshTaskList(){
        StandOnlineTaskLoader th = new StandOnlineTaskLoader(this);
        th.start();
    }

    /**
     * Shows the loading dialog, refreshes the stored task ids, then reads the saved game offset,
     * which defaults to 0. The offset is given both to the request and to its success listener.
     */
    public void loadMoreTasks(){
        loadingDialog.show();
        loadTaskIds();
        int gameOffset = prefs.getInt(SharedPrefs.gameOffset, 0);
        StandOnlineRequest request = new StandOnlineRequest(this,
                1,
                "https://content.appsvc.example/v1/task/list",
                new StandOnlineTaskListener(this, gameOffset),
                new StandOnlineTaskErrorListener(this), gameOffset);
        // The request is sent through the application-wide queue held in a static field.
        GoldenFingerApplication.requestQueue.add(request);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_unlimited_task, container, false);
        bindViews(root);

        // This new list replaces the one from onCreate and is the list the pager adapter holds, so
        // loadBanners clears this list instead of replacing it.
        bannerItems = new ArrayList();
        pagerAdapter = new BannerPagerAdapter(getActivity(), bannerItems);
        adPager.setAdapter(pagerAdapter);

        // Two columns. The header is attached only after the layout manager is set, and the
        // adapter shares the same manager and recycler.
        layoutManager = new GridLayoutManager(getActivity(), 2);
        taskRecycler.setLayoutManager(layoutManager);
        header.attachTo(taskRecycler);
        gridAdapter = new TaskListAdapter(taskItems, getActivity(), layoutManager, taskRecycler);
        taskRecycler.setAdapter(gridAdapter);


        // The isAlive check prevents a second start while the thread is still running when the
        // view is recreated.
        if(!updateThread.isAlive()){
            updateThread.start();
        }

        setupScrollListener();
        refreshTaskList();
        loadBanners();
        return root;
    }

    public void loadBanners(){
        // The list is cleared in place so the pager adapter's reference stays valid before the new
        // banner request is queued.
        bannerItems.clear();
        StandOnlineBannerRequest request = new StandOnlineBannerRequest(this, 1,
                "https://content.appsvc.example/v1/task/list", new BannerResponseListener(this),
                new BannerErrorListener(this));
        GoldenFingerApplication.requestQueue.add(request);
    }

    /**
     * Updates only a visible cell. The adapter index becomes a child index by subtracting the
     * first visible position; for example, with positions 4 to 9 visible, index 6 maps to child 2.
     * A tag equal to url keeps recycled cells for other tasks unchanged. A progress of 100 or more
     * shows the open icon and hides the ring, a negative value shows the download icon and hides
     * the ring, and any other value sets the ring's percent.
     */
    public void updateProgress(int index, float progress, String url, GridLayoutManager layoutManager, RecyclerView recyclerView){
        int firstVisible = layoutManager.findFirstVisibleItemPosition();
        int lastVisible = layoutManager.findLastVisibleItemPosition();
        Log.e("海道", "flashItem");
        if(index >= firstVisible && index <= lastVisible) {
            View view = recyclerView.getChildAt( index- firstVisible);
            ColorfulRingProgressView progressView = (ColorfulRingProgressView) view.findViewById(R.id.pv);
            ImageView runIcon = (ImageView)view.findViewById(R.id.iv_run);
            progressView.setVisibility(View.VISIBLE);
            if(progressView != null && url.equals(progressView.getTag()))
            {
                if(progress >= 100){
                    runIcon.setBackgroundResource(R.mipmap.open);
                    progressView.setVisibility(View.GONE);
                }
                else if(progress < 0){
                    runIcon.setBackgroundResource(R.mipmap.download);
                    progressView.setVisibility(View.GONE);
                }
                else {
                    runIcon.setBackgroundResource(R.mipmap.download);
                    progressView.setPercent(progress);
                    Log.e("海道",progress + "%");
                }
            }

        }
    }

    /**
     * Sets a new callback on the shared downloader before each download, so the most recent call's
     * callback replaces any earlier one.
     */
    public void startDownload(String url, Context context, List tasks, GridLayoutManager layoutManager, RecyclerView recyclerView){
        AppInfoList downloader = getDownloader();
        StandOnlineDownloadCallback callback = new StandOnlineDownloadCallback(this,
                tasks, layoutManager, recyclerView);
        Log.e("海道", "down = " + downloader + "| url = " + url);
        downloader.setCallback(callback);
        downloader.download(url);
    }

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);

        bannerItems = new ArrayList();

        dbHelper = new GoldenFingerDbHelper(getActivity());
        database = dbHelper.getWritableDatabase();

        try {
            SharedPrefs sp = new SharedPrefs();
            Statly.getInstance().init(getActivity(), "https://api.appsvc.example", "1");//初始化Statly，传入当前Context、后台接口地址、渠道号
            String uuid = sp.getString(SharedPrefs.uuid, "");
            String phoneUuid = sp.getString(SharedPrefs.phoneId, "");
            if(!"".equals(phoneUuid)){
                Statly.getInstance().setUserId(phoneUuid);//设置自定义的userId
            }

            if(!"".equals(uuid)){
                Options opts = new Options();
                Statly.getInstance().setConfig(opts);
            }
            Statly.getInstance().setDebug(true);//监控日志开关
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (KeyManagementException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        Statly.getInstance().onFragmentStart(this);
        prefs = new SharedPrefs();
        loadingDialog = new ProgressDialog(getActivity());
        loadingDialog.setTitle("正在加载");
        loadingDialog.setMessage("正在加载中···");
    }

    @Override
    public void onDestroy() {
        // Interrupts the refresh thread before reporting the Statly stop and calling super.
        updateThread.interrupt();
        Statly.getInstance().onFragmentStop(this);
        super.onDestroy();
    }
}
