/*
 * Starts a fresh download when the missing-file dialog's positive button is tapped. It passes the
 * adapter's current appUrl, context, task list, layout manager and RecyclerView to a new
 * TaskFragment instance.
 */
package com.ixnovik.goldenfinger.adapter;

import android.content.DialogInterface;

import com.ixnovik.goldenfinger.fragment.TaskFragment;

class TaskStatusDialogListener implements DialogInterface.OnClickListener {

    final TaskStatusDownloadCallback parent;

    TaskStatusDialogListener(TaskStatusDownloadCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        new TaskFragment().startDownload(parent.parent.adapter.appUrl, parent.parent.adapter.context, parent.parent.adapter.tasks, parent.parent.adapter.layoutManager, parent.parent.adapter.recyclerView);
    }

}
