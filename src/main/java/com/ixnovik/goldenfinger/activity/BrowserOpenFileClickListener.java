/*
 * Hides the more menu, then starts a chooser for any openable file.
 */
package com.ixnovik.goldenfinger.activity;

import android.content.Intent;
import android.view.View;

/**
 * Opens a file chooser; the pick comes back to onActivityResult as request 1.
 */
class BrowserOpenFileClickListener implements View.OnClickListener {

    final BrowserActivity activity;

    BrowserOpenFileClickListener(BrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The menu is hidden first so it is closed when the chooser returns.
        activity.hideMoreMenu();
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        // Any MIME type is allowed, but CATEGORY_OPENABLE limits the choice to items that can be
        // opened as a stream.
        intent.setType("*/*");
        activity.startActivityForResult(Intent.createChooser(intent, "选择文件"), 1);
    }

}
