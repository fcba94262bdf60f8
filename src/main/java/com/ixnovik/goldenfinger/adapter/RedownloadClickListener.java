/*
 * Positive-button handler of the file-missing dialog. It walks back through FileMissingCallback
 * and DownloadClickListener to the TaskStatusClickListener's adapter. It then passes that
 * adapter's appUrl, context, task list, layout manager and recycler view to startDownload on a new
 * TaskFragment.
 */
package com.ixnovik.goldenfinger.adapter;

import android.content.DialogInterface;

import com.ixnovik.goldenfinger.fragment.TaskFragment;

class RedownloadClickListener implements DialogInterface.OnClickListener
{
    final FileMissingCallback owner;

    RedownloadClickListener(FileMissingCallback owner)
    {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        TaskFragment taskFragment = new TaskFragment();
        taskFragment.startDownload(owner.owner.owner.adapter.appUrl, owner.owner.owner.adapter.context, owner.owner.owner.adapter.tasks, owner.owner.owner.adapter.layoutManager, owner.owner.owner.adapter.recyclerView);
    }
}
