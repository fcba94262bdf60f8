/*
 * Binds tasks to RecyclerView rows inflated from task_item. Each row shows a name, an icon, a
 * new-task badge and a run button whose background reflects a download flag. On every bind, that
 * flag is read from the local task table by task id. The row's click is wired to
 * GameDetailsClickListener, and the run button to a GameRunClickListener built with the adapter,
 * the task and the holder. An icon load is skipped when the ImageView's tag already holds the same
 * URL.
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

import java.util.List;

public class TaskListAdapter extends RecyclerView.Adapter {

    Context context;
    RecyclerView recyclerView;
    List items;
    private DisplayImageOptions imageOptions;
    GridLayoutManager layoutManager;
    /**
     * These fields are shared by all rows. GameRunClickListener fills them from the task row
     * before acting on them.
     */
    String appUrl;
    /**
     * Set on every bind to the flag of the task just bound, so after scrolling it holds the last
     * bound row's value rather than any particular row's.
     */
    int downloadState;
    String savePath;
    String packageName;
    String launchActivity;

    public TaskListAdapter(List items,Context context,GridLayoutManager layoutManager,RecyclerView recyclerView){
        this.recyclerView = recyclerView;
        this.layoutManager = layoutManager;
        this.items = items;
        this.context = context;

        imageOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.navigation_default) // 设置图片在下载期间显示的图片
                .cacheInMemory(true) // 设置下载的图片是否缓存在内存中
                .cacheOnDisk(true) // 设置下载的图片是否缓存在SD卡中
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }

    /**
     * Zero picks the download background and any nonzero flag picks the open one. Only the
     * background is set, so the view's image drawable is left as it is.
     */
    private void setDownloadIcon(ImageView imageView, int isDownload){
        if (isDownload == 0) {
            imageView.setBackgroundResource(R.mipmap.download);
        }else {
            imageView.setBackgroundResource(R.mipmap.open);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public TaskListViewHolder createHolder(ViewGroup parent,int viewType) {

        View itemView = null;
        // Passing the parent with attach set to false applies task_item's root layout parameters
        // against the RecyclerView while leaving attachment to RecyclerView.
        itemView = LayoutInflater.from(context).inflate(R.layout.task_item ,parent ,false);
        return new TaskListViewHolder(this ,itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder , int position) {
        bindHolder((TaskListViewHolder) holder, position);
    }

    public void bindHolder(TaskListViewHolder holder , final int position){
        holder.moneyText.setVisibility(View.GONE);
        final NormalTask item = (NormalTask) items.get(position);
        // Re-tagged on every bind, so the tag always matches the app URL of the task the holder
        // currently shows.
        holder.progressView.setTag(item.getAppUrl());

        // A class of zero marks a task as new and shows the badge; any other class hides it.
        if (item.getTaskClass() != 0){
            holder.newTaskBadge.setVisibility(View.GONE);
        }else {
            holder.newTaskBadge.setVisibility(View.VISIBLE);
        }

        // A helper and a database are opened and closed inside each bind, so every row bound while
        // scrolling runs one query.
        GoldenFingerDbHelper  dbHelper = new GoldenFingerDbHelper(context);
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        Cursor cursor = db.query("task", new String[]{"is_download","task_app_save_path","app_package_name","app_launch_activity"},
                "id=?",new String[]{item.getTaskId() + ""},null,null,null);
        // The download flag is read only when exactly one row matches the id. Otherwise the task
        // shows as not downloaded.
        downloadState = 0;
        if (cursor.getCount() == 1){
            cursor.moveToFirst();
            downloadState = cursor.getInt(cursor.getColumnIndex("is_download"));
        }
        if (cursor != null){
            cursor.close();
        }
        if (db != null){
            db.close();
        }
        if (dbHelper != null){
            dbHelper.close();
        }

        Log.e("TaskLog","isDownload = " + downloadState);
        setDownloadIcon(holder.runIcon,downloadState);

        holder.rootView.setOnClickListener(new GameDetailsClickListener(this, item));
        holder.runButton.setOnClickListener(new GameRunClickListener(this, item, holder));

        holder.nameText.setText(item.getTaskName());

        // Comparing against the tag skips a reload when the holder already shows this icon. A null
        // icon URL throws here.
        if (!item.getIconUrl().equals(holder.iconImage.getTag())){
            holder.iconImage.setTag(item.getIconUrl());
            ImageLoader.getInstance().displayImage(item.getIconUrl(), holder.iconImage, imageOptions);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent , int type) {//创建ViewHolder
        return createHolder(parent, type);
    }
}
