/*
 * Hosts a WebView that shows a fixed web navigation page and switches to a fallback layout when
 * loading reports an error. onCreateView inflates the layout, hides both the content area and the
 * fallback area, and posts message 1 to delayHandler with a 10 ms delay. initWebView adds to the
 * container found in onCreateView, so it must run afterwards; it builds the WebView, wires the
 * page, chrome and download callbacks, applies settings and loads the page. Downloads started by
 * the page go through downloadFile to external storage. The WebView sits in a static field and is
 * removed and destroyed in onDestroy.
 */
package com.ixnovik.goldenfinger.fragment;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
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
import android.webkit.DownloadListener;
import android.webkit.URLUtil;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixnovik.goldenfinger.UiToaster;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.client.HttpRequest;
import com.votue.uu123.R;

public class SougouFragment extends Fragment {

    private ViewGroup container;
    LinearLayout contentLayout;
    RelativeLayout defaultLayout;
    TextView retryText;
    /**
     * Static, so it holds the most recently created WebView across all instances, and onDestroy
     * destroys whichever one it holds.
     */
    public static WebView webView;
    /**
     * Becomes true after the first finished page and stays true.
     */
    boolean loaded = false;
    /**
     * Set by onReceivedError and not reset anywhere in this class, so once it is set, every later
     * finished page shows the fallback layout.
     */
    boolean hasError = false;
    ProgressBar progressBar = null;
    Handler handler = new SougouReloadHandler(this);
    private final int initialValue = 0;

    /**
     * Starts at 0 and is reset to 0 whenever a page starts loading.
     */
    int counter = initialValue;

    final void initWebView(){
        // Built with the activity as context, so initWebView needs the fragment to be attached.
        webView = new WebView(getActivity());

        Log.w("grass", "Current SDK_INT:" + Build.VERSION.SDK_INT);
        // The WebView fills the container found in onCreateView; if container is still null, this
        // throws.
        container.addView(webView,new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.MATCH_PARENT));
        webView.setWebViewClient(new WebViewClient(){
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // The progress bar is checked for null because it comes from a findViewById
                // lookup.
                if (progressBar != null) {
                    progressBar.setVisibility(View.VISIBLE);
                }
                counter = 0;
            }

            // Only records the error; the visible switch between layouts waits until
            // onPageFinished.
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                hasError = true;
            }
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }
                    // hasError decides which layout shows: the web content when no error was
                    // reported, otherwise the fallback with its retry text.
                    if(!hasError){
                        contentLayout.setVisibility(View.VISIBLE);
                        defaultLayout.setVisibility(View.GONE);
                    }
                    else {
                        contentLayout.setVisibility(View.GONE);
                        defaultLayout.setVisibility(View.VISIBLE);
                    }

                    if (loaded == false) {
                        loaded = true;
                    }
            }


            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Open the link in WebView
                view.loadUrl(url);
                return true;
            }


        });

        WebChromeClient chromeClient = new WebChromeClient() {

            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                return super.onJsAlert(view, url, message, result);
            }

            // The annotation marks this as reached only from API 21, where WebView supports file
            // choosers; it logs and then defers to the default behaviour.
            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public boolean onShowFileChooser(WebView webView,ValueCallback<Uri[]> filePathCallback,FileChooserParams fileChooserParams) {
                Log.e("文件开始下载","开始下载");
                return  super.onShowFileChooser(webView, filePathCallback, fileChooserParams);
            }
        };
        webView.setWebChromeClient(chromeClient);

        // Only the URL is passed on; the user agent, content disposition, MIME type and length are
        // dropped.
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent,String contentDisposition, String mimetype,long contentLength) {
                Log.e("海道", "下载事件被触发");
                downloadFile(url);
            }
        });

        // JavaScript, DOM storage, database storage and geolocation are enabled, with zoom, a wide
        // viewport and overview mode for fitting the page.
        WebSettings settings = webView.getSettings();
        settings.setAllowFileAccess(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setUseWideViewPort(true);
        settings.setSupportMultipleWindows(false);
        settings.setLoadWithOverviewMode(true);
        settings.setDatabaseEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setJavaScriptEnabled(true);
        settings.setGeolocationEnabled(true);

        // Both storage paths are app-private directories that getDir creates under the app's data
        // area.
        settings.setDatabasePath(getActivity().getDir("databases", Context.MODE_PRIVATE).getPath());
        settings.setGeolocationDatabasePath(getActivity().getDir("geolocation", Context.MODE_PRIVATE).getPath());
        settings.setPluginState(WebSettings.PluginState.ON_DEMAND);
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        long st = System.currentTimeMillis();
        long cost = System.currentTimeMillis() - st;
        Log.d("time-cost","cost time: " + cost);

        // createInstance must come before getInstance, which needs an existing instance.
        CookieSyncManager.createInstance(getActivity());
        CookieSyncManager.getInstance().sync();

        webView.loadUrl("http://dh.123.sogou.com/?fr=0005-0037");
    }

    void downloadFile(String url) {
        if(url != null && !url.equals("")){
            Log.e("海道", "下载链接" + url);
            HttpUtils httpUtils = new HttpUtils();
            // 这是文件将要保存的路径地址
            String fileName = URLUtil.guessFileName(url, null, null);
            String filePath = Environment.getExternalStorageDirectory().getAbsolutePath()+"/"+ fileName;
            Log.e("海道", "保存地址" + filePath);
            httpUtils.download(HttpRequest.HttpMethod.GET, url, filePath, null, new SougouDownloadCallback(this));
        }
        else {
            UiToaster.postShortToast("下载链接错误");
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the layout's root parameters are not resolved against
        // the fragment container.
        View root = inflater.inflate(R.layout.fragment_game360, null, false);
        contentLayout = (LinearLayout) root.findViewById(R.id.ll);
        contentLayout.setVisibility(View.GONE);
        retryText = (TextView) root.findViewById(R.id.tv_try);
        defaultLayout = (RelativeLayout) root.findViewById(R.id.iv_default);
        defaultLayout.setVisibility(View.GONE);
        this.container = (ViewGroup)root.findViewById(R.id.webView1);
        retryText.setTextColor(Color.parseColor("#777777"));
        progressBar = (ProgressBar)root.findViewById(R.id.progressBar1);
        // Posts message 1 to delayHandler with a 10 ms delay. delayHandler is a field initialiser,
        // so it already exists here even though it is declared last.
        delayHandler.sendEmptyMessageDelayed(1, 10);
        retryText.setOnClickListener(new SougouRetryClickListener(this));
        return root;
    }

    /**
     * Loads the fixed home URL into whichever WebView is passed in, which need not be the static
     * one.
     */
    public void loadHomePage(WebView webView){
        webView.loadUrl("http://dh.123.sogou.com/?fr=0005-0037");
    }


    @Override
    public void onDestroy() {
        if(webView != null){
            container.removeView(webView);
            webView.destroy();
        }
        super.onDestroy();
    }

    Handler delayHandler = new SougouMessageHandler(this);
}
