/*
 * Chrome client for the browser activity that shows load progress, page titles and full-screen
 * custom views such as HTML5 video. onShowCustomView hides the content layout and adds the
 * supplied FrameLayout to that layout's parent. It records the view in myView and the callback in
 * myCallback, and sets the static BrowserActivity.customViewShowing flag. onHideCustomView undoes
 * these steps only while that flag is set. Both methods switch full screen through myController,
 * and the video completion listener calls back into onHideCustomView.
 */
package com.ixnovik.goldenfinger.activity;

import android.graphics.Color;
import android.util.Log;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.VideoView;

/**
 * chrome client
 *
 */
class BrowserChromeClient extends WebChromeClient {

    final BrowserActivity browser;

    /**
     * myView and myCallback hold the custom view and its callback between show and hide. Both are
     * reset to null on hide.
     */
    View myView;
    public CustomViewCallback myCallback;

    /**
     * Created with a back reference to this client, so the controller reaches the activity window
     * through browser.
     */
    public BooleanCallback myController = new BrowserFullscreenController(this);

    BrowserChromeClient(BrowserActivity browser) {

        this.browser = browser;
    }

    @Override
    public void onHideCustomView() {

        // Guards against repeat hides. After the first hide, myView is null and the flag is false,
        // so a second call does nothing.
        if (BrowserActivity.customViewShowing) {
            ViewGroup viewGroup = (ViewGroup) browser.contentLayout
                    .getParent();
            myView.setVisibility(View.GONE);
            viewGroup.removeView(myView);
            browser.contentLayout
                    .setVisibility(View.VISIBLE);

            // The callback is skipped when its class name contains .chromium., so only other
            // callbacks are told the view was hidden.
            if (myCallback != null && !myCallback.getClass().getName().contains(".chromium.")) {
                myCallback.onCustomViewHidden();
            }

            // Reset only after the view is detached, so the next onShowCustomView starts from a
            // clean state.
            BrowserActivity.customViewShowing = false;
            myView = null;
            myCallback = null;

            if (myController != null)
                myController.setFullscreen(false);
        }

    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {

        browser.progressBar.setProgress(newProgress);

        // Any value other than 100 shows the bar and the background layer, and 100 hides both. For
        // example, 45 shows them and 100 hides them.
        if (browser.progressBar != null && newProgress != 100) {
            browser.progressBar.setVisibility(View.VISIBLE);
            browser.bgLayout.setVisibility(View.VISIBLE);
        } else if (browser.progressBar != null) {
            browser.progressBar.setVisibility(View.GONE);
            browser.bgLayout.setVisibility(View.GONE);
        }

    }

    @Override
    public void onReceivedTitle(WebView view, String title) {

        Log.d(BrowserActivity.TAG, "title: " + title);
        if (browser.titleText != null) {

            // The title is blanked on the same home URL the home button loads. On other pages,
            // titles over 14 chars are cut to the first 14 plus an ellipsis, so a 20-char title
            // shows 14 chars then "...".
            if (!browser.webView.getUrl().equalsIgnoreCase("http://m.baidu.com/s?from=1000950t&bd_page_type=1")) {
                if (title != null && title.length() > 14)
                    browser.titleText.setText(title.subSequence(0, 14) + "...");
                else
                    browser.titleText.setText(title);
            } else {
                browser.titleText.setText("");
            }

        }
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {

        // The custom view is added to the content layout's parent, so it sits beside the hidden
        // page in the same container.
        ViewGroup viewGroup = (ViewGroup) browser.contentLayout.getParent();

        // Only a FrameLayout is taken as the custom view; any other leaves the page showing.
        if (view instanceof FrameLayout) {
            browser.contentLayout.setVisibility(View.GONE);
            FrameLayout frame = (FrameLayout) view;
            // The focused child decides how the end of playback is detected.
            View focusedChild = frame.getFocusedChild();
            BrowserActivity.customViewShowing = true;
            myView = frame;
            myCallback = callback;
            viewGroup.addView(myView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            myView.setVisibility(View.VISIBLE);
            myView.setBackgroundColor(Color.BLACK);
            // For a VideoView, completion hides the custom view. Its error listener returns false.
            if (focusedChild instanceof VideoView) {
                VideoView video = (VideoView) focusedChild;
                video.setOnCompletionListener(new VideoCompletionListener(this));
                video.setOnErrorListener(new VideoErrorListener(this));

            } else if (browser.webView != null
                    && browser.webView.getSettings()
                    .getJavaScriptEnabled()
                    && focusedChild instanceof SurfaceView) {
                // The script is run through loadUrl with a javascript: URL, so it needs JavaScript
                // enabled. It takes the first video element and, only if that element differs from
                // the last one hooked, adds an ended listener. The listener calls
                // _VideoEnabledWebView.notifyVideoEnd(), which reaches Java only if that name is
                // defined for the page.
                String js = "javascript:";
                js += "var _ytrp_html5_video_last;";
                js += "var _ytrp_html5_video = document.getElementsByTagName('video')[0];";
                js += "if (_ytrp_html5_video != undefined && _ytrp_html5_video != _ytrp_html5_video_last) {";
                {
                    js += "_ytrp_html5_video_last = _ytrp_html5_video;";
                    js += "function _ytrp_html5_video_ended() {";
                    {
                        js += "_VideoEnabledWebView.notifyVideoEnd();";
                    }
                    js += "}";
                    js += "_ytrp_html5_video.addEventListener('ended', _ytrp_html5_video_ended);";
                }
                js += "}";

                browser.webView.loadUrl(js);

            }

            // Full screen is switched on only inside the FrameLayout branch, matching the hide
            // path that switches it off.
            if (myController != null)
                myController.setFullscreen(true);
        }
    }

}
