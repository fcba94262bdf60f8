/*
 * Binds NormalTask entries to grid cells. Each cell shows the reward amount or a tool label, the
 * task name and icon, a new-task badge, and an action icon chosen from the task's row in the local
 * "task" table. Zero-reward tasks get a TaskRunClickListener on the run button, others a
 * TaskStatusClickListener, and the whole cell gets a TaskItemClickListener. The package-visible
 * fields hold the context, list, layout manager and RecyclerView those listeners reuse to start
 * downloads, plus status fields they overwrite from the database before acting.
 */
package com.ixnovik.goldenfinger.adapter;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ixnovik.goldenfinger.Utils.GoldenFingerDbHelper;
import com.ixnovik.goldenfinger.bean.NormalTask;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.votue.uu123.R;

import java.text.DecimalFormat;
import java.util.List;

public class TaskAdapter extends RecyclerView.Adapter {
    List tasks;
    Context context;
    /**
     * Formats with at least one integer digit and exactly two decimals, so 1.5 becomes 1.50.
     */
    private DecimalFormat priceFormat = new DecimalFormat("######0.00");
    private DisplayImageOptions imageOptions;
    GridLayoutManager layoutManager;
    RecyclerView recyclerView;

    public TaskAdapter(List tasks, Context context, GridLayoutManager layoutManager, RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        this.layoutManager = layoutManager;
        this.tasks = tasks;
        this.context = context;
        // Shows a placeholder while loading and caches icons in memory and on disk, since the same
        // icons come back as cells are rebound.
        imageOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.mipmap.navigation_default).cacheInMemory(true)
                .cacheOnDisk(true).imageScaleType(ImageScaleType.IN_SAMPLE_INT).bitmapConfig(Bitmap.Config.RGB_565).build();
    }

    @Override
    public int getItemCount() {
        return tasks.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createTaskHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Holders must come from createTaskHolder, because binding casts them to TaskViewHolder.
        bindTask((TaskViewHolder) holder, position);
    }

    public TaskViewHolder createTaskHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.task_item, parent, false);
        return new TaskViewHolder(this, view);
    }

    //设置换图标
    private void setActionIcon(ImageView imageView, ImageView newTask, int isFinish) {
        // A value of 0 shows the download icon and leaves the badge alone; any other value shows
        // the open icon and hides the badge.
        if (isFinish == 0) {
            imageView.setBackgroundResource(R.mipmap.download);
        } else {
            imageView.setBackgroundResource(R.mipmap.open);
            newTask.setVisibility(View.GONE);
        }
    }

    /**
     * Shared status fields. bindTask writes isDownload and isFinish, and each click listener
     * resets and refills these from the database on every tap before reading them.
     */
    int isDownload;
    int isRunning;
    int isFinish;
    String packageName;
    String launchActivity;
    String appUrl;
    String savePath;

    private  int ongoing;
    public void bindTask(TaskViewHolder holder, int position) {
        holder.classView.setVisibility(View.GONE);
        final NormalTask task = (NormalTask)tasks.get(position);
        holder.progressView.setTag(task.getAppUrl());
        if (task.getTaskClass()!= 0) {
            holder.newTaskBadge.setVisibility(View.GONE);
        } else {
            holder.newTaskBadge.setVisibility(View.VISIBLE);
        }
        // Priority counts hundredths: 150 gives "+1.50元", and 0 gives "+0.00元", which the next
        // check turns into the tool label.
        String money = "+" + priceFormat.format(task.getPriority() * 1.0 / 100) + "元";
        if ("+0.00元".equals(money)) {
            holder.moneyView.setText("工具");
            holder.runButton.setOnClickListener(new TaskRunClickListener(this, task, holder));
        } else {
            holder.moneyView.setText(money);
            holder.runButton.setOnClickListener(new TaskStatusClickListener(this, task, holder));
        }

        GoldenFingerDbHelper helper = new GoldenFingerDbHelper(context);
        SQLiteDatabase db = helper.getWritableDatabase();
        Cursor cursor = db.query("task", null, "id=?", new String[]{"" + task.getTaskId()}, null, null, null);
        // A task with no row (or more than one) shows as new: nothing downloaded, running or finished.
        isDownload = ongoing = isFinish = 0;
        if (cursor.getCount() == 1) {
            cursor.moveToFirst();
            isDownload = cursor.getInt(cursor.getColumnIndex("is_download"));
            ongoing = cursor.getInt(cursor.getColumnIndex("ongoing"));
            isFinish = cursor.getInt(cursor.getColumnIndex("is_finish"));

        }
        if (cursor != null) {
            cursor.close();
        }

        if (db != null) {
            db.close();
        }

        if (helper != null) {
            helper.close();
        }
        Log.e("海道", "ongoing = "+ongoing);
        // Only the badge effect of these two calls lasts, because the isDownload check below sets
        // runIcon's background last.
        setActionIcon(holder.runIcon, holder.newTaskBadge, isFinish);
        setActionIcon(holder.runIcon, holder.newTaskBadge, ongoing);

        if (isDownload == 1) {
            holder.runIcon.setBackgroundResource(R.mipmap.open);
        } else {
            holder.runIcon.setBackgroundResource(R.mipmap.download);
        }

        holder.itemView.setOnClickListener(new TaskItemClickListener(this, money, task));

        holder.nameView.setText(task.getTaskName());

        // Reloads the icon only when the cell's tag holds a different URL, so rebinding the same
        // task skips the image request.
        if (!task.getIconUrl().equals(holder.iconView.getTag())) {
            holder.iconView.setTag(task.getIconUrl());
            ImageLoader.getInstance().displayImage(task.getIconUrl(), holder.iconView, imageOptions);
        }
    }

}
