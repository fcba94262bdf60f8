/*
 * Web page screen that hosts a WebView built at runtime and can download files from it.
 * onCreateView inflates the layout, hides the content and fallback layouts, wires the retry text
 * and posts message 1 to delayHandler after 10 ms. initWebView builds the WebView, attaches the
 * client, chrome and download helpers (each given this fragment) and sets up its settings.
 * loadHomePage points a WebView at a fixed start page, downloadFile saves a link to external
 * storage, and onDestroy tears the WebView down. The WebView is held in a static field, so every
 * instance of the class shares it.
 */
package com.ixnovik.goldenfinger.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieSyncManager;
import android.webkit.URLUtil;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixnovik.goldenfinger.UiToaster;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.client.HttpRequest;
import com.votue.uu123.R;

public class InformationFragment extends Fragment {
    LinearLayout contentLayout;
    TextView retryText;
    RelativeLayout defaultLayout;
    /**
     * These flags and counters are package-private, so the helper classes built with this fragment
     * can reach them.
     */
    boolean started = false;
    boolean pendingLoad = false;
    boolean loaded = false;

    ProgressBar progressBar = null;
    Handler uiHandler = new InfoReloadHandler(this);
    private ViewGroup webContainer;

    /**
     * Needs webContainer and the Activity, so it can only run after onCreateView has found the
     * container.
     */
    final void initWebView() {
        webView = new WebView(getActivity());
        Log.w("grass", "Current SDK_INT:" + Build.VERSION.SDK_INT);
        webContainer.addView(webView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        webView.setWebViewClient(new InfoWebViewClient(this));
        webView.setWebChromeClient(new InfoWebChromeClient(this));

        webView.setDownloadListener(new InfoDownloadListener(this));

        WebSettings webSetting = webView.getSettings();
        webSetting.setAllowFileAccess(true);
        webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSetting.setSupportZoom(true);
        webSetting.setBuiltInZoomControls(true);
        webSetting.setUseWideViewPort(true);
        webSetting.setSupportMultipleWindows(false);
        webSetting.setLoadWithOverviewMode(true);
        webSetting.setDatabaseEnabled(true);
        webSetting.setDomStorageEnabled(true);
        webSetting.setJavaScriptEnabled(true);
        webSetting.setGeolocationEnabled(true);
        // Web database and geolocation data go to app-private directories created by getDir.
        webSetting.setDatabasePath(getActivity().getDir("databases", Context.MODE_PRIVATE).getPath());
        webSetting.setGeolocationDatabasePath(getActivity().getDir("geolocation", Context.MODE_PRIVATE).getPath());
        webSetting.setPluginState(WebSettings.PluginState.ON_DEMAND);
        webSetting.setRenderPriority(WebSettings.RenderPriority.HIGH);
        long startTime = System.currentTimeMillis();
        Log.d("time-cost", "cost time: " + (System.currentTimeMillis() - startTime));

        // createInstance must come before getInstance, or getInstance throws; sync then writes the
        // cookies to storage.
        CookieSyncManager.createInstance(getActivity());
        CookieSyncManager.getInstance().sync();

    }

    public static WebView webView;
    private final int initCount = 0;
    int counter = 0;
    Handler delayHandler = new InfoMessageHandler(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_game360, null, false);
        contentLayout = (LinearLayout) rootView.findViewById(R.id.ll);
        contentLayout.setVisibility(View.GONE);
        retryText = (TextView) rootView.findViewById(R.id.tv_try);
        defaultLayout = (RelativeLayout) rootView.findViewById(R.id.iv_default);
        defaultLayout.setVisibility(View.GONE);
        webContainer = (ViewGroup) rootView.findViewById(R.id.webView1);
        retryText.setTextColor(Color.parseColor("#777777"));
        progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar1);
        delayHandler.sendEmptyMessageDelayed(1, 10);
        retryText.setOnClickListener(new RetryClickListener(this));

        return rootView;

    }

    public void loadHomePage(WebView webView) {
        String homeUrl = "http://m.toutiao.com/?utm_source=hao123&utm_medium=navigation2&utm_campaign=bd_paid&W2atIF=1";
        webView.loadUrl(homeUrl);

    }


    @Override
    public void onDestroy() {
        // The WebView is detached from its parent first and then destroyed, which releases its
        // native resources; this is skipped if initWebView never ran.
        if (webView != null) {
            webContainer.removeView(webView);
            webView.destroy();
        }
        super.onDestroy();

    }
    /**
     * A null or empty URL only shows a toast. Otherwise the file name is guessed from the URL
     * alone, because no Content-Disposition or MIME type is passed, and the file is written to the
     * root of external storage; for example, a link ending in /app.apk is saved as
     * <storage>/app.apk. The outcome goes to InfoDownloadCallback.
     */
    void downloadFile(String url) {
        if(url!=null&&!url.equals("")){
            Log.e("海道","下载链接"+url);
            HttpUtils httpUtils = new HttpUtils();
            String name=URLUtil.guessFileName(url, null, null);
            String filePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" +name;
            Log.e("海道","保存地址"+filePath);
            httpUtils.download(HttpRequest.HttpMethod.GET, url, filePath, null, new InfoDownloadCallback(this));
        }else {
            UiToaster.postShortToast("下载链接错误");
        }

    }

}
