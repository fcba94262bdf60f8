/*
 * Task list screen: a two-column grid of tasks under a banner pager, with download progress drawn
 * on the grid cells. onCreate sets up the Statly analytics client from stored ids and builds a
 * loading dialog. onCreateView wires the banner and task adapters, starts the refresh thread, a
 * TaskLoader thread and a banner request. downloadTask starts a download whose callback is bound
 * to the list and views, and updateProgressItem redraws one visible cell. onDestroy interrupts the
 * refresh thread and reports the stop to Statly.
 */
package com.ixnovik.goldenfinger.fragment;

import android.app.ProgressDialog;
import android.content.pm.PackageManager;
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
import com.ixnovik.goldenfinger.GoldenFingerApplication;
import com.ixnovik.goldenfinger.Utils.AppUtils;
import com.ixnovik.goldenfinger.adapter.BannerPagerAdapter;
import com.ixnovik.goldenfinger.adapter.InternalTaskAdapter;
import com.ixnovik.goldenfinger.prefs.SharedPrefs;
import com.download.library.core.manager.AppInfoList;
import com.telvarex.statly.sdk.Options;
import com.telvarex.statly.sdk.Statly;
import com.timqi.sectorprogressview.ColorfulRingProgressView;
import com.votue.uu123.R;

import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

public class InternalTaskFragment extends Fragment {
    private ProgressDialog loadingDialog;
    private SharedPrefs prefs;
    /**
     * Static, so the adapter from the most recently created view is reachable without a fragment
     * reference; each onCreateView replaces it.
     */
    public static InternalTaskAdapter taskAdapter;
    private RecyclerViewHeader headerView;
    ViewPager bannerPager;
    BannerPagerAdapter bannerAdapter;
    List bannerItems;
    private RecyclerView taskRecycler;
    private GridLayoutManager layoutManager;


    private AppInfoList getDownloader() {
        return AppUtils.getStoredAppList();
    }

    private void initViews(View rootView) {
        this.headerView = RecyclerViewHeader.fromXml(getActivity(), R.layout.recyclerview_header);
        this.bannerPager = (ViewPager) headerView.findViewById(R.id.vp_ad);
        this.taskRecycler = (RecyclerView) rootView.findViewById(R.id.rv_task);
    }

    public void loadBanners() {
        // The request is added to the application-wide request queue and reports to the two
        // listeners passed in, each given this fragment.
        TaskBannerRequest request = new TaskBannerRequest(this, 1, "https://content.taskhub.example/v1/task/list", new BannerResponseListener(this), new BannerErrorListener(this));
        GoldenFingerApplication.requestQueue.add(request);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_unlimited_task, container, false);
        initViews(rootView);
        bannerItems = new ArrayList();
        bannerAdapter = new BannerPagerAdapter(getActivity(), bannerItems);
        bannerPager.setAdapter(bannerAdapter);

        layoutManager = new GridLayoutManager(getActivity(), 2);
        taskRecycler.setLayoutManager(layoutManager);
        headerView.attachTo(taskRecycler);
        taskAdapter = new InternalTaskAdapter(tasks, getActivity(), layoutManager, taskRecycler);
        taskRecycler.setAdapter(taskAdapter);

        // A Thread can be started only once, so the alive check stops a view recreated on the same
        // fragment from starting the running refresh thread a second time.
        if (!flashThread.isAlive()) {
            flashThread.start();
        }
        refreshTaskList();
        loadBanners();
        return rootView;

    }

    List tasks = new ArrayList();
    int retryCount = 0;

    /**
     * Each call starts a new TaskLoader thread, so calls made before an earlier load finishes run
     * at the same time.
     */
    public void refreshTaskList() {
        TaskLoader thread = new TaskLoader(this);
        thread.start();
    }

    Handler messageHandler = new InternalTaskHandler(this);
    Thread flashThread = new TaskRefreshThread(this);

    /**
     * index is an adapter position. Only positions between the first and last visible ones are
     * touched, and the matching child is found by offset; for example, first visible 4, last
     * visible 9 and index 6 give child 2. The cell's ring tag must equal url, so a recycled cell
     * showing another task is left alone.
     */
    public void updateProgressItem(int index, float progress, String url, GridLayoutManager layoutManager, RecyclerView recyclerView) {
        int frontIndex = layoutManager.findFirstVisibleItemPosition();
        int lastIndex = layoutManager.findLastVisibleItemPosition();
        Log.e("海道", "flashItem");
        if (index >= frontIndex && index <= lastIndex) {
            View childView = recyclerView.getChildAt(index - frontIndex);
            ColorfulRingProgressView progressView = (ColorfulRingProgressView) childView.findViewById(R.id.pv);
            ImageView runIcon = (ImageView) childView.findViewById(R.id.iv_run);
            ImageView newFlag = (ImageView) childView.findViewById(R.id.new_task);
            progressView.setVisibility(View.VISIBLE);
            if (progressView != null && url.equals(progressView.getTag())) {

                // Progress of 100 or more marks the app as ready: the ring is hidden, the open
                // icon is shown and the new badge is hidden. A negative value hides the ring and
                // restores the download icon. Anything in between updates the ring percent, so
                // 42.5 shows 42.5.
                if (progress >= 100) {
                    progressView.setVisibility(View.GONE);
                    runIcon.setBackgroundResource(R.mipmap.open);
                    newFlag.setVisibility(View.GONE);
                } else if (progress < 0) {
                    progressView.setVisibility(View.GONE);
                    runIcon.setBackgroundResource(R.mipmap.download);
                } else {
                    runIcon.setBackgroundResource(R.mipmap.download);
                    progressView.setPercent(progress);
                    Log.e("海道", progress + "%");
                }
            }

        }

    }


    public void downloadTask(String itemUrl, List itemTasks, GridLayoutManager layoutManager, RecyclerView recyclerView) {
        AppInfoList downloader = getDownloader();
        Log.e("海道", "down = " + downloader + "| url = " + itemUrl);
        // The callback is bound to this call's list and views and is set before the download
        // starts.
        downloader.setCallback(new StandOnlineDownloadCallback(this, itemTasks, layoutManager, recyclerView));
        downloader.download(itemUrl);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The user id is set only when a phone id is stored, and a default Options is applied only
        // when a uuid is stored. If any of the three checked exceptions occurs, it is printed and
        // setup stops there, but onFragmentStart below still runs.
        try {
            SharedPrefs prefs = new SharedPrefs();
            Statly.getInstance().init(getActivity(), "https://api.taskhub.example", "1");
            String uuid = prefs.getString(SharedPrefs.uuid, "");
            String phoneId = prefs.getString(SharedPrefs.phoneId, "");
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
        Statly.getInstance().onFragmentStart(this);

        prefs = new SharedPrefs();
        loadingDialog = new ProgressDialog(getActivity());
        loadingDialog.setTitle("正在加载");
        loadingDialog.setMessage("正在加载中···");

    }

    @Override
    public void onDestroy() {
        flashThread.interrupt();
        Statly.getInstance().onFragmentStop(this);
        super.onDestroy();
    }
}
