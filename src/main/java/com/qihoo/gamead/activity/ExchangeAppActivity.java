/*
 * Ad exchange screen. onCreate prepares storage, image density and the download service, then
 * picks one of two paths. It either shows a detail view for an app passed in the launch intent, or
 * shows a loading view, registers a package receiver and starts a background fetch. requestData
 * makes the HTTP call under a lock shared by all instances and passes the body to handleResult.
 * handleResult turns the body into a CpsTab list sorted by TabComparator and posts it to the
 * handler as message 1, or posts message 2 on any failure. onDestroy unregisters the receiver and
 * releases whichever views were built.
 */
package com.qihoo.gamead.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.qihoo.gamead.AdStatistics;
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
import com.qihoo.gamead.stat.util.AdRequestUtil;
import com.qihoo.gamead.stat.util.AppInfoUtils;
import com.qihoo.gamead.stat.util.Logger;
import com.qihoo.gamead.stat.util.StatCore;
import com.qihoo.gamead.ui.OnlineLoadingView;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ExchangeAppActivity extends Activity
{
  /**
   * Static, so requestData calls from every instance of this activity run one at a time, not just
   * calls from one screen.
   */
  private static Object LOCK = new Object();

  private AppWallView wallView = null;
  private AppDetailView appDetailView = null;
  /**
   * Stays null when onCreate goes to the detail view, which is why unregisterPackageReceiver
   * checks it before unregistering.
   */
  private BroadcastReceiver packageFinishReceiver = null;

  /**
   * Receives what handleResult posts: message 1 carries a sorted CpsTab list, and message 2
   * signals failure, with the server's error text when errno was non-zero.
   */
  private Handler handler = new MessageHandler(this);

  /**
   * Fills the nine %s slots of the template in order: type "3", package name, screen size as
   * height x width, user id, mode "exchange", this app's version code, the encoded control mode,
   * channel, and an empty from value. Returns null if the package lookup or the formatting throws.
   */
  private String buildRequestUrl(String url)
  {
    String res = null;
    String userId = AppInfoUtils.getUserId(this);
    try {
      PackageInfo pi = getPackageManager().getPackageInfo(getPackageName(), 0);
      res = String.format(url, new Object[] { "3", AppInfoUtils.getPackageName(this), getScreenSizeString(), userId, "exchange", Integer.valueOf(pi.versionCode), AdRequestUtil.encodeControl(this, getControlMode()), AppInfoUtils.getChannel(this), "" });
    }
    catch (Exception ex)
    {
      ex.printStackTrace();
    }

    return res;
  }

  /**
   * Creates the apk and icon folders that AppInfo.getApkPath, getTempPath and buildLogoPath point
   * into; folders that already exist are left alone.
   */
  public static void ensureDirs()
  {
    File apkFile = new File("sdcard/u360/apk/");
       if(!apkFile.exists())
           apkFile.mkdirs();
    
    File downloadFile = new File("sdcard/u360/icon/");
    if (!downloadFile.exists())
           downloadFile.mkdirs();
  }

  private void showLoading(Context context) {
    OnlineLoadingView loadingView = new OnlineLoadingView(context);
    setContentView(loadingView);
  }

  /**
   * Reuses the receiver object if one exists, then listens only for the custom package-finish
   * action.
   */
  private void registerPackageReceiver() {
    if (this.packageFinishReceiver == null) {
      this.packageFinishReceiver = new PackageFinishReceiver(this);
    }
    IntentFilter iFilter = new IntentFilter();
    iFilter.addAction("cn.u360.lightapp.PACKAGE_FINISH");
    registerReceiver(this.packageFinishReceiver, iFilter);
  }

  /**
   * Every path ends by posting exactly one message: 2 for blank input, a non-zero errno or a JSON
   * error, and 1 with the sorted tabs otherwise.
   */
  private void handleResult(String strResult) {
    List tabList = new ArrayList();
    if ((strResult != null) && (!"".equals(strResult.trim()))) {
      Logger.logDebug("LightAppActivity", "strResult:" + strResult);
      try {
        JSONObject jsonObj = new JSONObject(strResult);
        // optInt gives 0 when errno is absent, so a response without it counts as success.
        int errno = jsonObj.optInt("errno");
        String error = jsonObj.optString("error");
        if (errno != 0) {
          if (error != null) {
            this.handler.obtainMessage(2, error).sendToTarget();
          } else {
            this.handler.sendEmptyMessage(2);
          }
          return;
        }
        JSONObject obj = jsonObj.getJSONObject("data");

        // A missing data or tabs key, or a tab lacking tab_index, tab_name or tab_url, throws
        // JSONException and fails the whole response rather than skipping that tab.
        JSONArray tabs = obj.getJSONArray("tabs");

        for (int i = 0; i < tabs.length(); i++) {
          JSONObject item = tabs.getJSONObject(i);
          int tab_index = item.getInt("tab_index");
          String tab_name = item.getString("tab_name");
          String tab_url = item.getString("tab_url");
          // in debug mode every tab points to a fixed list
          if(StatCore.debug){
        	  tab_url="http://exchange.adwall.example/wall/applist?mode=exchange&from=360ys";
          }
          // Tabs whose name or URL is an empty string are dropped; the rest keep server order
          // until the sort below.
          if ((!TextUtils.isEmpty(tab_index + ""))
            && (!TextUtils.isEmpty(tab_name)) && (!TextUtils.isEmpty(tab_url))) {
            CpsTab tab = new CpsTab(tab_index, tab_name, tab_url);
            tabList.add(tab);
          }

        }

      }
      catch (JSONException e)
      {
        this.handler.sendEmptyMessage(2);
        e.printStackTrace();
        return;
      }

      // Sorting runs only after the whole array parsed, so an empty tabs array still posts message
      // 1 with an empty list.
      Collections.sort(tabList, new TabComparator(this));
      this.handler.obtainMessage(1, tabList).sendToTarget();
    } else {
      this.handler.sendEmptyMessage(2);
    }
  }

  /**
   * Clearing the field lets a later register call create a fresh receiver.
   */
  private void unregisterPackageReceiver() {
    if (this.packageFinishReceiver != null) {
      unregisterReceiver(this.packageFinishReceiver);
      this.packageFinishReceiver = null;
    }
  }

  private void startDownloadService() {
    Intent intent = new Intent(this, DownloadService.class);
       intent.putExtra("op", 1);
       startService(intent);
  }

  private void fetchExchangeData() {
    DataLoadThread requestThread = new DataLoadThread(this);
    requestThread.start();
  }

  /**
   * The URL is built once for the debug log and again for the request, from the same template. A
   * null response or any status other than 200 is handled as an empty body, so it ends as message
   * 2. Everything runs while holding LOCK, so a second request waits until this one has been
   * handled.
   */
  final void requestData() {
    synchronized (LOCK) {
      String requesturl = buildRequestUrl("http://api.adwall.example/exad/get?type=%s&pname=%s&screen=%s&userid=%s&mode=%s&version=%s&control=%s&channel=%s&from=%s");

      Logger.logDebug("LightAppActivity", "url:" + requesturl);

      HttpResponse response = HttpClient.get(getApplicationContext(), buildRequestUrl("http://api.adwall.example/exad/get?type=%s&pname=%s&screen=%s&userid=%s&mode=%s&version=%s&control=%s&channel=%s&from=%s"), 5000, 5000);

      if ((response != null) && (response.statusCode == 200)) {
        handleResult(response.body);
      } else {
        handleResult(null);
      }
    }
  }

  /**
   * Maps StatCore.logLevel 1 and 2 to themselves and every other level to 6, before it is encoded
   * into the request.
   */
  private int getControlMode() {
    int controlMode = 6;
    switch (StatCore.logLevel) {
    case 1:
      controlMode = 1;
      break;
    case 2:
      controlMode = 2;
      break;
    }
    return controlMode;
  }

  /**
   * Height comes first, e.g. 1920x1080 for a display 1080 pixels wide and 1920 high. Reads 0x0
   * unless ScreenUtils.init ran earlier.
   */
  private String getScreenSizeString()
  {
    return ScreenUtils.getScreenHeight() + "x" + ScreenUtils.getScreenWidth();
  }

  /**
   * Records a wall-load event, then replaces the current content with a new wall view, which
   * onDestroy later releases.
   */
  public void showWall(Context context, List data)
  {
    AdStatistics.recordEvent(context, "360ad_wall_load", null);
    this.wallView = new AppWallView(this, "exchange", data);
    this.wallView.setWallListener(new WallListener(this));
    setContentView(this.wallView);
  }

  public void showAppDetail(AppInfo appInfo) {
    this.appDetailView = new AppDetailView(this, appInfo);
    setContentView(this.appDetailView);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);

    // Storage, density and download registration run before any view is chosen, so both the detail
    // and the wall paths have them.
    ensureDirs();
    BitmapLoader.getInstance().initDensity(getApplicationContext());

    DownloadManager.getInstance().register(this);

    startDownloadService();

    Intent intent = getIntent();

    if (intent != null) {
      // An AppInfo extra with a non-empty category always opens the detail view. Without a
      // category, a valid entry opens it only when DownloadManager has no entry for the package or
      // holds a different version code. All other cases fall through to the wall.
      Serializable serializable = intent.getSerializableExtra("appInfo");
      if ((serializable != null) && ((serializable instanceof AppInfo))) {
        AppInfo appInfo = (AppInfo)serializable;
        if (!TextUtils.isEmpty(appInfo.getCategory())) {
          showAppDetail(appInfo);
          return;
        }if (!appInfo.isInvalid()) {
          AppInfo localAppInfo = DownloadManager.getInstance().findAppInfo(appInfo.getPackageName());
          if ((localAppInfo == null) || (localAppInfo.getVersionCode() != appInfo.getVersionCode())) {
            showAppDetail(appInfo);
            return;
          }
        }
      }
    }
    // Only the wall path reaches here, so only it registers the receiver and starts the fetch. The
    // loading view stays until the handler gets a result.
    registerPackageReceiver();

    showLoading(this);

    fetchExchangeData();
  }

  @Override
  protected void onDestroy()
  {
    // Each view is released only if it was built; either or both may exist.
    unregisterPackageReceiver();
    if (this.wallView != null) {
      this.wallView.release();
    }
    if (this.appDetailView != null) {
      this.appDetailView.release();
    }
    super.onDestroy();
  }

  @Override
  protected void onPause()
  {
    super.onPause();
  }

  @Override
  protected void onResume() {
    super.onResume();
  }
}
