/*
 * When a full-screen VideoView finishes, calls the chrome client's onHideCustomView. That method
 * restores the page and leaves full screen.
 */
package com.ixnovik.goldenfinger.activity;

import android.media.MediaPlayer;

class VideoCompletionListener implements MediaPlayer.OnCompletionListener{

    final  BrowserChromeClient chromeClient;

    VideoCompletionListener(BrowserChromeClient chromeClient){

        this.chromeClient =chromeClient;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {

        chromeClient.onHideCustomView();
    }


}
