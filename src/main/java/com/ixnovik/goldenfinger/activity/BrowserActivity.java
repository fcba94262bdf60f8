/*
 * Implements an in-app web browser. onCreate inflates the browser layout, enlarges the header on
 * Lollipop and later, and reads the "url" and "name" extras. It finds the containers and toolbar,
 * sends message 1 to BrowserHandler after 10 ms, and starts DownloadService. initWebView creates
 * the WebView inside webViewContainer and wires its view client, chrome client, JavaScript bridge
 * and download listener; the toolbar listeners, the handler and these clients all act through this
 * activity. The Back key first closes a full-screen custom view, then walks WebView history, and
 * only then falls through to the default. File-chooser results come back through onActivityResult
 * to filePathCallback.
 */
package com.ixnovik.goldenfinger.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.CookieSyncManager;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixnovik.goldenfinger.Utils.AppInfoUtils;
import com.ixnovik.goldenfinger.Utils.AppUtils;
import com.ixnovik.goldenfinger.service.DownloadService;
import com.votue.uu123.R;

import java.net.MalformedURLException;
import java.net.URL;

public class BrowserActivity extends Activity {
	static final String TAG = BrowserActivity.class.getName();

	/**
	 * Static, so it is shared by every instance. onKeyDown reads it to decide whether Back should
	 * hide the custom view; nothing in this class sets it.
	 */
	public static boolean customViewShowing = false;

	WebView webView;
	TextView titleText;

	/**
	 * Pending file-chooser callback. onActivityResult delivers one Uri or null and then clears it,
	 * so a later result cannot reach an answered callback.
	 */
	private ValueCallback filePathCallback;
	
	private ViewGroup webViewContainer;
	
	private ImageButton backButton, forwardButton,refreshButton, homeButton,
			testProcessesButton, testWebviewsButton, moreButton, clearDataButton,
			openFileButton;
	private String pageName;
	private RelativeLayout backLayout;
	private TextView reloadText;
	LinearLayout errorLayout;
	LinearLayout bgLayout;
	LinearLayout contentLayout;
	private RelativeLayout moreMenu;
	private WebChromeClient chromeClient;
	private boolean isLoaded = false;
	boolean isFirstLoad = false;

	/**
	 * ImageView.setAlpha(int) takes 0 to 255: 120 dims a toolbar button, and 255 shows it fully
	 * opaque.
	 */
	private final int normalAlpha = 120;
	private final int enabledAlpha = 255;
	ProgressBar progressBar = null;
	boolean[] enabledStates = new boolean[] { true, true, true, true, false,
			false, true };

	enum TEST_ENUM_FONTSIZE{ FONT_SIZE_SMALLEST, FONT_SIZE_SMALLER, FONT_SIZE_NORMAL, FONT_SIZE_LARGER, FONT_SIZE_LARGEST};

	// 当前Web字体大小
	private TEST_ENUM_FONTSIZE fontSize = TEST_ENUM_FONTSIZE.FONT_SIZE_NORMAL;
	private final int fontSizeMin = 0;
	private final int fontSizeMax = 108;


	int progressValue = 0;
	/**
	 * Receives this activity. onCreate sends it message 1.
	 */
	Handler handler = new BrowserHandler(this);

	/**
	 * Stays null when the "url" extra is missing or malformed, and initWebView then loads the
	 * built-in start page.
	 */
	private URL initialUrl;

	/**
	 * Does nothing without a network connection, leaving the error layout shown. Otherwise it
	 * closes the menu, hides the error view and reloads the current page.
	 */
	void retryLoad(View view) {
		if (AppUtils.isNetworkConnected(BrowserActivity.this)) {
			hideMoreMenu();
			errorLayout.setVisibility(View.GONE);
			if (webView != null) {
				Log.d("BrowserActivity url ",webView.getUrl());
				webView.reload();
			}
		}

	}
	
	/**
	 * Back and forward are drawn fully opaque only when history allows that move. Home is dimmed
	 * and disabled only when the current URL equals the start page, ignoring case; a null URL
	 * leaves it enabled.
	 */
	void updateNavButtons(WebView webView) {
		if (webView.canGoBack()) {
			backButton.setAlpha(enabledAlpha);
		} else {
			backButton.setAlpha(normalAlpha);
		}

		if (webView.canGoForward()) {
			forwardButton.setAlpha(enabledAlpha);
		} else {
			forwardButton.setAlpha(normalAlpha);
		}
		if ((webView.getUrl() != null)
				&& (webView.getUrl().equalsIgnoreCase(
						"http://m.baidu.com/s?from=1000950t&bd_page_type=1"))) {
			homeButton.setAlpha(normalAlpha);
			homeButton.setEnabled(false);
		} else {
			homeButton.setAlpha(enabledAlpha);
			homeButton.setEnabled(true);
		}
	}

	private void initProgressBar() {
		progressBar = (ProgressBar) findViewById(R.id.progressBar1);
		// A maximum of 100 matches the 0 to 100 progress scale that WebChromeClient reports.
		progressBar.setMax(100);
		progressBar.setProgressDrawable(this.getResources().getDrawable(
				R.drawable.color_progressbar));

	}
	
	/**
	 * Must run after onCreate has found webViewContainer. The WebView is created here in code, not
	 * taken from the layout.
	 */
	final void initWebView() {
		this.webView = new WebView(this);
		
		Log.w("grass", "Current SDK_INT:"+Build.VERSION.SDK_INT);
		webViewContainer.addView(this.webView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
		initProgressBar();
		this.webView.setWebViewClient(new BrowserWebViewClient(BrowserActivity.this));
		this.chromeClient = new BrowserChromeClient(BrowserActivity.this);
		this.webView.setWebChromeClient(this.chromeClient);
		// The cast holds because chromeClient was assigned a BrowserChromeClient on the line
		// above. Page scripts reach that instance under the name "_VideoEnabledWebView".
		this.webView.addJavascriptInterface(new VideoEndInterface((BrowserChromeClient) this.chromeClient), "_VideoEnabledWebView");

		this.webView.setDownloadListener(new BrowserDownloadListener(BrowserActivity.this));

		WebSettings webSettings = this.webView.getSettings();
		webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
		
		webSettings.setAllowFileAccess(false);
		webSettings.setAllowFileAccessFromFileURLs(false);
		webSettings.setAllowUniversalAccessFromFileURLs(false);
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		webSettings.setSupportZoom(true);
		webSettings.setBuiltInZoomControls(true);
		webSettings.setUseWideViewPort(true);
		webSettings.setSupportMultipleWindows(false);
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setAppCacheEnabled(true);
		webSettings.setDatabaseEnabled(true);
		webSettings.setDomStorageEnabled(true);
		webSettings.setJavaScriptEnabled(true);
		webSettings.setGeolocationEnabled(true);
		// Long.MAX_VALUE places no size limit on the application cache. The cache, database and
		// geolocation paths are private app directories created by getDir.
		webSettings.setAppCacheMaxSize(Long.MAX_VALUE);
		webSettings.setAppCachePath(this.getDir("appcache", Context.MODE_PRIVATE).getPath());
		webSettings.setDatabasePath(this.getDir("databases", Context.MODE_PRIVATE).getPath());
		webSettings.setGeolocationDatabasePath(this.getDir("geolocation", Context.MODE_PRIVATE).getPath());
		webSettings.setPluginState(WebSettings.PluginState.ON_DEMAND);
		webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
		// loadUrl returns before the page finishes, so this measures only the call itself.
		long start = System.currentTimeMillis();
		if (this.initialUrl == null) {
			this.webView.loadUrl("http://m.baidu.com/s?from=1000950t&bd_page_type=1");
		} else {
			this.webView.loadUrl(initialUrl.toString());
		}
		long spent = System.currentTimeMillis() - start;
        Log.d("time-cost", "cost time: " + spent);

		// createInstance must come before getInstance, which otherwise throws
		// IllegalStateException.
		CookieSyncManager.createInstance(this);
		CookieSyncManager.getInstance().sync();

	}


	/**
	 * This only acts when the menu is shown, and it restores the normal menu icon.
	 */
	final void hideMoreMenu() {
		if (moreMenu != null && moreMenu.getVisibility() == View.VISIBLE) {
			moreMenu.setVisibility(View.GONE);
			moreButton.setImageDrawable(this.getResources().getDrawable(R.drawable.theme_toolbar_btn_menu_fg_normal));
		}
	}
	
	private void initViews() {
		backButton = (ImageButton) findViewById(R.id.btnBack1);
		forwardButton = (ImageButton) findViewById(R.id.btnForward1);
		refreshButton = (ImageButton) findViewById(R.id.btnRefresh1);
		homeButton = (ImageButton) findViewById(R.id.btnHome1);
		testProcessesButton = (ImageButton) findViewById(R.id.btnTestProcesses1);
		testWebviewsButton = (ImageButton) findViewById(R.id.btnTestWebviews1);
		moreButton = (ImageButton) findViewById(R.id.btnMore);
		moreMenu = (RelativeLayout) findViewById(R.id.menuMore);
		clearDataButton = (ImageButton) findViewById(R.id.btnClearData);
		openFileButton = (ImageButton) findViewById(R.id.btnOpenFile);

		backLayout = (RelativeLayout) findViewById(R.id.rl_back);

		reloadText = (TextView) findViewById(R.id.tv_reload);

		// Dimming is applied only on Jelly Bean and later, but home is disabled on every level
		// until updateNavButtons enables it.
		if (Integer.parseInt(Build.VERSION.SDK) >= Build.VERSION_CODES.JELLY_BEAN) {
			backButton.setAlpha(normalAlpha);
			forwardButton.setAlpha(normalAlpha);
			homeButton.setAlpha(normalAlpha);
		}
		homeButton.setEnabled(false);

		backButton.setOnClickListener(new BrowserBackClickListener(BrowserActivity.this));
		forwardButton.setOnClickListener(new BrowserForwardClickListener(BrowserActivity.this));

		refreshButton.setOnClickListener(new BrowserRefreshClickListener(BrowserActivity.this));
		// The error view's reload text uses the same listener type as the toolbar refresh, so both
		// behave alike.
		reloadText.setOnClickListener(new BrowserRefreshClickListener(BrowserActivity.this));

		backLayout.setOnClickListener(new BrowserBackListener(BrowserActivity.this));
		moreButton.setOnClickListener(new BrowserNoOpListener(BrowserActivity.this));

		clearDataButton.setOnClickListener(new BrowserToolbarClickListener(BrowserActivity.this));
		openFileButton.setOnClickListener(new BrowserOpenFileClickListener(BrowserActivity.this));

		homeButton.setOnClickListener(new BrowserHomeClickListener(BrowserActivity.this));

	}




	@Override
	public void finish() {
		((ViewGroup) getWindow().getDecorView()).removeAllViews();
		super.finish();
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		Log.d(TAG,"onActivityResult, requestCode:" + requestCode + ",resultCode:"+resultCode);

		// Request code 0 is the file chooser. On RESULT_OK it receives the intent's Uri, or null
		// when there is no intent. On RESULT_CANCELED it receives null. Any other result code
		// leaves the callback pending.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {

				// file chooser
				case 0: {
					if (filePathCallback != null) {
						Uri result = null;
						if (intent != null && resultCode == RESULT_OK) {
							result = intent.getData();
						}
						filePathCallback.onReceiveValue(result);
						filePathCallback = null;
					}
					break;
				}
				case 1: {
					intent.getData().getPath();
					break;
				}
			}

		}else if(resultCode == Activity.RESULT_CANCELED){
			if (filePathCallback != null) {
				filePathCallback.onReceiveValue(null);
				filePathCallback = null;
			}
		}

	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
	    super.onConfigurationChanged(newConfig);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Window window = getWindow();
		window.requestFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.browser);
		RelativeLayout header = (RelativeLayout) findViewById(R.id.header);
		ViewGroup.LayoutParams param = header.getLayoutParams();
		// Only where the content is laid out under the transparent status bar is the header
		// resized, to 70 dp converted to pixels.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
			window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.setStatusBarColor(Color.TRANSPARENT);
			window.setNavigationBarColor(Color.TRANSPARENT);

			Log.i(TAG,70 + " -> px"+AppInfoUtils.dpToPx(BrowserActivity.this,70.0F));
			param.height = AppInfoUtils.dpToPx(BrowserActivity.this,70.0F);
			header.setLayoutParams(param);
		}

		getWindow().setFormat(PixelFormat.TRANSLUCENT);

		Intent myIntent = getIntent();
		if (myIntent != null) {
			try {
				// When the extra is missing or invalid, an exception is caught before pageName is
				// read. initialUrl and pageName then stay null, and the title falls back to the
				// default text.
				this.initialUrl = new URL(myIntent.getStringExtra("url"));
				pageName  = myIntent.getStringExtra("name");
			} catch (MalformedURLException e) {
				e.printStackTrace();
			}catch (NullPointerException e){
			}catch (Exception e){
				e.printStackTrace();
			}
		}

		try {
			// Hardware acceleration is requested for the window on Honeycomb and later.
			if (Integer.parseInt(Build.VERSION.SDK) >= Build.VERSION_CODES.HONEYCOMB) {
				getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		this.webViewContainer = (ViewGroup) findViewById(R.id.webView1);
		this.titleText = (TextView) findViewById(R.id.tv_title);

		this.errorLayout = (LinearLayout) findViewById(R.id.ll_on_error);
		this.bgLayout = (LinearLayout) findViewById(R.id.ll_bg);
		this.contentLayout = (LinearLayout) findViewById(R.id.webViewContainer);

		if((pageName == null) || pageName.equals("")) {
			titleText.setText("百度一下");
		}else {
			titleText.setText(this.pageName);
		}
		initViews();
		// The view lookups above must finish first, because the handler acts on this activity
		// after a 10 ms delay.
		this.handler.sendEmptyMessageDelayed(1, 10);

		Intent intent = new Intent(this, DownloadService.class);
		// The download service is started on every onCreate, not only when a download begins.
		startService(intent);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		boolean result = super.onCreateOptionsMenu(menu);
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_main, menu);
		return result;
	}




	@Override
	protected void onDestroy() {
		// webView is null until initWebView has run, so it is destroyed only when it was created.
		if(webView != null) {
			webView.destroy();
		}
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = true;
		// Back has three outcomes, in order: close a showing custom view, go back in WebView
		// history and refresh the toolbar, or fall through to the default handling. The first two
		// return true, which consumes the key.
		if ((keyCode == KeyEvent.KEYCODE_BACK)) {
			if (customViewShowing){
				this.chromeClient.onHideCustomView();
			}else if(this.webView != null && this.webView.canGoBack()) {
				this.webView.goBack();
				if (Integer.parseInt(Build.VERSION.SDK) >= Build.VERSION_CODES.JELLY_BEAN) {
					updateNavButtons(this.webView);
				}
			}else {
				result = super.onKeyDown(keyCode,  event);
			}
		}else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

	@Override
	protected void onNewIntent(Intent intent) {
		// Loads the new intent's data URI into the existing WebView. Unlike onCreate, it reads
		// getData rather than the "url" extra, and it does not call setIntent.
		if ((intent != null) && (this.webView != null) && (intent.getData() != null)) {
			this.webView.loadUrl(intent.getData().toString());
		}
	}

}
