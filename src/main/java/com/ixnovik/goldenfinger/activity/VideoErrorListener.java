/*
 * Attached to a full-screen VideoView. Returning false from onError leaves the error unhandled
 * here, so MediaPlayer then calls the completion listener, which hides the view.
 */
package com.ixnovik.goldenfinger.activity;

import android.media.MediaPlayer;

class VideoErrorListener implements MediaPlayer.OnErrorListener{


    final  BrowserChromeClient chromeClient;

    VideoErrorListener(BrowserChromeClient chromeClient){

        this.chromeClient =chromeClient;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {

        return false;
    }

}
