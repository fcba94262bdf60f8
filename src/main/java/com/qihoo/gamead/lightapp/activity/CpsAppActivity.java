/*
 * Hosts either an app detail view or a tabbed ad wall. onCreate sets up the storage folders, the
 * bitmap loader, the download manager and the download service. If the launching intent carries a
 * qualifying AppInfo, it shows the detail view at once; otherwise it shows a loading view and
 * starts a TabsLoadThread. That thread calls requestTabs, which builds the query URL, fetches it
 * and parses the JSON into CpsTab objects. Results reach CpsAppHandler as message 1 with the tab
 * list, or as message 2 on failure, so every view change happens on the handler's thread.
 */
package com.qihoo.gamead.lightapp.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.qihoo.gamead.AppDetailView;
import com.qihoo.gamead.AppWallView;
import com.qihoo.gamead.CpsTab;
import com.qihoo.gamead.HttpClient;
import com.qihoo.gamead.HttpResponse;
import com.qihoo.gamead.display.BitmapLoader;
import com.qihoo.gamead.display.ScreenUtils;
import com.qihoo.gamead.download.DownloadManager;
import com.qihoo.gamead.download.DownloadService;
import com.qihoo.gamead.entity.AppInfo;
import com.qihoo.gamead.stat.util.AppInfoUtils;
import com.qihoo.gamead.stat.util.Logger;
import com.qihoo.gamead.ui.OnlineLoadingView;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CpsAppActivity extends Activity {
    /**
     * Static, so requestTabs calls are serialized across every instance of this activity in the
     * process, not only within one.
     */
    private static Object sLock = new Object();
    private AppWallView adView     = null;
    private AppDetailView       detailView = null;

    private String wallUrl = "http://sample-host.example/wall.php";

    /**
     * Built during construction, so the handler binds to the constructing thread's looper; the
     * loader thread posts its results here instead of touching views itself.
     */
    private Handler messageHandler = new CpsAppHandler(this);

    /**
     * mkdirs also creates missing parent folders; its result is not checked, so a failed creation
     * passes silently.
     */
    public static void createStorageDirs() {
        File apkDir = new File("sdcard/u360/apk/");
        if (!apkDir.exists())
            apkDir.mkdirs();

        File dir = new File("sdcard/u360/icon/");
        if (!dir.exists())
            dir.mkdirs();
    }

    private void showLoadingView(Context context) {
        OnlineLoadingView loadingView = new OnlineLoadingView(context);
        setContentView(loadingView);
    }

    /**
     * Runs on the loader thread. A null or blank body, a non-zero errno or a JSON error each send
     * message 2; otherwise message 1 carries the list, which may be empty if every tab was
     * skipped. For example, the body
     * {"errno":0,"data":{"tabs":[{"tab_index":1,"tab_name":"Games","tab_url":"u"}]}} yields one
     * CpsTab(1, "Games", "u").
     */
    private void handleTabsResponse(String strResponse) {
        Logger.logDebug("LightAppActivity", "strResult:" + strResponse);
        List tabs = new ArrayList();
        if (strResponse != null && !"".equals(strResponse.trim())) {
            try {
                JSONObject json = new JSONObject(strResponse);
                // optInt returns 0 when errno is absent, so a response without it counts as
                // success.
                int errno = json.optInt("errno");
                String strError = json.optString("error");
                // The error text rides along as msg.obj, but CpsAppHandler reads only msg.what for
                // message 2.
                if (errno != 0) {
                    if (strError != null)
                        messageHandler.obtainMessage(2, strError).sendToTarget();
                    else
                        messageHandler.sendEmptyMessage(2);
                    return;
                }

                // The get* calls throw JSONException on a missing key or wrong type, which
                // abandons the whole list instead of skipping one tab.
                JSONObject objData = json.getJSONObject("data");
                JSONArray tabArray = objData.getJSONArray("tabs");
                for (int i = 0; i < tabArray.length(); ++i) {
                    JSONObject tabObject = tabArray.getJSONObject(i);
                    int index = tabObject.getInt("tab_index");
                    String name = tabObject.getString("tab_name");
                    String url = tabObject.getString("tab_url");
                    if (TextUtils.isEmpty(String.valueOf(index)))
                        continue;
                    // A tab with an empty name or url is dropped on its own; the remaining tabs
                    // are still collected.
                    if (TextUtils.isEmpty(name))
                        continue;
                    if (TextUtils.isEmpty(url)) {
                        continue;
                    }
                    tabs.add(new CpsTab(index, name, url));
                }

            }
            catch (JSONException e) {
                messageHandler.sendEmptyMessage(2);
                e.printStackTrace();
                return;
            }

            messageHandler.obtainMessage(1, tabs).sendToTarget();
        }
        else {
            messageHandler.sendEmptyMessage(2);
            return;
        }
    }

    /**
     * Fills the template's nine %s slots in order: type 3, package name, screen size, user id,
     * mode cps, versionCode, control 0, then the channel twice, as channel and from. The channel
     * comes from the app's meta-data; when that is null or empty, it falls back to the cps config
     * value channel_id. Any exception, such as a failed package lookup, makes the result null.
     */
    private String buildRequestUrl(String strUrl) {
        String qid = AppInfoUtils.getUserId(this);

        String requestUrl;

        try {
            PackageInfo pi = this.getPackageManager().getPackageInfo(this.getPackageName(), 0);
            String channel = AppInfoUtils.getMetaData(this, "QHCPS_CHANNEL");
            if (channel != null && !"".equals(channel))
                requestUrl = String.format(strUrl, new Object[] { "3",   // type
                                AppInfoUtils.getPackageName(this),// pname
                                "" + getScreenSize(),// screen
                                qid,// userid
                                "cps",// mode
                                Integer.valueOf(pi.versionCode),// version
                                Integer.valueOf(0),// control
                                channel,// channel
                                channel// from
                        });

            else
                requestUrl = String.format(strUrl,
                        new Object[] { "3", AppInfoUtils.getPackageName(this), "" + getScreenSize(), qid,
                                "cps", Integer.valueOf(pi.versionCode), Integer.valueOf(0),
                                AppInfoUtils.getConfigValue(this, "cps", "channel_id"),
                                AppInfoUtils.getConfigValue(this, "cps", "channel_id") });
        }

        catch (Exception e) {
            e.printStackTrace();
            requestUrl = null;
        }

        return requestUrl;
    }

    private void startDownloadService() {
        Intent intent = new Intent(this, DownloadService.class);
        intent.putExtra("op", 1);
        startService(intent);
    }

    private void startTabsLoad() {
        TabsLoadThread loadThread = new TabsLoadThread(this);
        loadThread.start();
    }

    /**
     * Height comes first, then width: a screen 1920 high and 1080 wide gives "1920x1080".
     */
    private String getScreenSize() {
        StringBuilder screenSb =  new StringBuilder();
        screenSb.append(ScreenUtils.getScreenHeight())
                .append("x")
                .append(ScreenUtils.getScreenWidth());
        return screenSb.toString();
    }

    /**
     * Called from CpsAppHandler on the handler thread. The context argument is not used, because
     * the wall is built on this activity. It replaces the current content view, normally the
     * loading view.
     */
    public void showAdView(Context context, List tabs){
    	adView = new AppWallView(this, "cps", tabs);
        adView.setCloseCallback(new ActivityCloseListener(this));
        setContentView(adView);
    }

    public void showAppDetail(AppInfo appInfo)
    {
        detailView = new AppDetailView(this, appInfo);
        setContentView(detailView);
    }

    /**
     * Called from TabsLoadThread; it blocks on network I/O and so must stay off the main thread.
     * The two 5000 arguments are passed as-is to HttpClient.request. A null response or any status
     * other than 200 is routed through handleTabsResponse(null), which reports failure as message
     * 2.
     */
    protected void requestTabs() {
        synchronized (sLock) {
            String requestUrl = buildRequestUrl("http://ad-server.example/exad/get?type=%s&pname=%s&screen=%s&userid=%s&mode=%s&version=%s&control=%s&channel=%s&from=%s");

            Logger.logDebug("LightAppActivity", "url:" + requestUrl);
            HttpResponse response = HttpClient.request(getApplicationContext(), requestUrl, 5000, 5000);

            if (response == null || response.statusCode != 200)
                handleTabsResponse(null);
            else
                handleTabsResponse(response.body);
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Storage and the download manager are prepared before the service starts and before
        // findByPackageName below, so that lookup runs against an initialized manager.
        createStorageDirs();

        BitmapLoader.getInstance().initDensity(this.getApplicationContext());

        DownloadManager.getInstance().init(this);

        startDownloadService();

        Intent intent = getIntent();
        if (intent != null) {
            Serializable serializable = intent.getSerializableExtra("appInfo");
            // An AppInfo extra with a category always opens the detail view. Without a category,
            // the detail view opens only if isInvalid() is false and the download manager has no
            // entry for the package or has a different versionCode. Every other case falls through
            // to the ad wall.
            if (serializable != null && (serializable instanceof AppInfo)) {
                AppInfo info = (AppInfo) serializable;
                if (!TextUtils.isEmpty(info.getCategory())) {
                    showAppDetail(info);
                    return;
                }

                if (!info.isInvalid()) {
                    AppInfo oldInfo = DownloadManager.getInstance().findByPackageName(info.getPackageName());
                    if (oldInfo == null || oldInfo.getVersionCode() != info.getVersionCode()) {
                        showAppDetail(info);
                        return;
                    }
                }
            }
        }

        // Reached when there is no intent, no AppInfo extra, or an extra that did not qualify. The
        // loading view stays until the handler swaps in the wall or finishes the activity.
        showLoadingView(this);
        startTabsLoad();
    }

    @Override
    protected void onDestroy()
    {
        // Each view is destroyed only if this instance created it; normally just one of the two
        // exists.
        if(adView != null)
        {
            adView.destroy();
        }
        if(detailView != null)
        {
            detailView.destroy();
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

}
