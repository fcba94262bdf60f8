package cn.sharesdk.onekeyshare;

import android.content.Context;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.HashMap;

/**
 * Stand-in for ShareSDK's one-key share sheet (ShareSDK is not served, and its share platforms are
 * outside services). show() only keeps the share as {@link #lastShown}; no platform is called, and
 * the callback hears of a finished share only when {@link #complete(Platform)} is called, as a
 * test does for the user.
 */
public class OnekeyShare {
    public static OnekeyShare lastShown;

    public String title;
    public String titleUrl;
    public String text;
    public String imagePath;
    public String url;
    public String comment;
    public String site;
    public String siteUrl;
    private PlatformActionListener callback;

    /**
     * Empty here. In ShareSDK, this call turns off client single sign-on, so authorization goes
     * through the platform's web page instead.
     */
    public void disableSSOWhenAuthorize() {
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleUrl(String titleUrl) {
        this.titleUrl = titleUrl;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setSite(String site) {
        this.site = site;
    }

    public void setSiteUrl(String siteUrl) {
        this.siteUrl = siteUrl;
    }

    public void setCallback(PlatformActionListener callback) {
        this.callback = callback;
    }

    public void show(Context context) {
        lastShown = this;
    }

    /** Reports the share as done on the given platform. */
    public void complete(Platform platform) {
        if (callback != null) {
            callback.onComplete(platform, Platform.ACTION_SHARE, new HashMap<String, Object>());
        }
    }
}
