/*
 * Positive-button handler of the re-download dialog. It starts a download of the adapter's current
 * appUrl, using the adapter's context, item list, layout manager and recycler view.
 */
package com.ixnovik.goldenfinger.adapter;

import android.content.DialogInterface;

import com.ixnovik.goldenfinger.fragment.StandOnlineFragment;

class GameDownloadDialogListener implements DialogInterface.OnClickListener {
    final GameDownloadCallback parent;

    GameDownloadDialogListener(GameDownloadCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // A new StandOnlineFragment is created only to call startDownload. Its arguments are read
        // from owner.adapter when the button is tapped.
        new StandOnlineFragment().startDownload(parent.owner.adapter.appUrl, parent.owner.adapter.context, parent.owner.adapter.items, parent.owner.adapter.layoutManager, parent.owner.adapter.recyclerView);
    }

}
