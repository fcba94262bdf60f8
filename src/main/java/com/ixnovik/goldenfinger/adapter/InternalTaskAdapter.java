/*
 * Binds NormalTask rows into a grid of task cards. onCreateViewHolder inflates task_item and wraps
 * it in an InternalTaskViewHolder. onBindViewHolder fills the name, reward and icon, then opens
 * the local database, reads the task's row by id and picks the run button image from its
 * is_download, ongoing and is_finish columns. Clicks go to a TaskActionClickListener on the run
 * button and an InternalDetailsClickListener on the whole card, each built with this adapter and
 * the task. Icons load through the shared ImageLoader with options built once in the constructor.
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

/**
 * The status fields are shared by all rows and overwritten on every bind and click. They reflect
 * only the latest row touched, not any particular position.
 */
public class InternalTaskAdapter extends RecyclerView.Adapter<InternalTaskViewHolder>
{
    String downloadUrl, packageName, launchActivity;
    int isDownload, isRun, isFinish;
    private int ongoing;
    private DecimalFormat decimalFormat = new DecimalFormat("######0.00");
    RecyclerView recyclerView;
    GridLayoutManager layoutManager;
    /**
     * Raw list of rows; onBindViewHolder casts each element to NormalTask, so an element of any
     * other type throws ClassCastException at bind time.
     */
    List items;
    Context context;
    /**
     * Built once in the constructor: shows the default mipmap while loading, caches in memory and
     * on disk, and decodes at an integer sample size with RGB_565, two bytes per pixel.
     */
    private DisplayImageOptions imageOptions;

    /**
     * Only stores references; the list is not copied, so changes the caller makes to it show after
     * a notify call.
     */
    public InternalTaskAdapter(List items, Context context, GridLayoutManager manager, RecyclerView recyclerView)
    {
        this.recyclerView = recyclerView;
        this.layoutManager = manager;
        this.items = items;
        this.context = context;
        imageOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.navigation_default) // 加载中默认显示图片
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .bitmapConfig(Bitmap.Config.RGB_565).build();
    }

    /**
     * State 0 shows the download image and leaves newTaskIcon as it is; any other value shows the
     * open image and hides newTaskIcon. Example: state 1 gives open and GONE, state 0 gives
     * download with visibility unchanged.
     */
    private void setButtonState(ImageView runIcon, ImageView newTaskIcon, int state)
    {
        if (state == 0)
        {
            // 找程序图片
            runIcon.setBackgroundResource(R.mipmap.download);
        }
        else
        {
            // 打开程序图片
            runIcon.setBackgroundResource(R.mipmap.open);
            newTaskIcon.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount()
    {
        return items.size();
    }

    @Override
    public InternalTaskViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        // Inflates with the parent's layout params but without attaching, because the RecyclerView
        // adds the view itself.
        View item = LayoutInflater.from(context).inflate(R.layout.task_item, parent, false);
        return new InternalTaskViewHolder(this, item);
    }

    @Override
    public void onBindViewHolder(InternalTaskViewHolder holder, int position)
    {
        // classText is never shown in this grid; hiding it on every bind covers recycled holders
        // too.
        holder.classText.setVisibility(View.GONE);
        final NormalTask task = (NormalTask) items.get(position);
        // Recycled holders get the tag replaced with this row's app URL.
        holder.progressView.setTag(task.getAppUrl());
        // The icon is set both ways because holders are recycled; only taskClass 0 shows it.
        if (task.getTaskClass() != 0)
        {
            //非新手任务，隐藏小图标
            holder.newTaskIcon.setVisibility(View.GONE);
        }
        else
        {
            holder.newTaskIcon.setVisibility(View.VISIBLE);
        }
        // Divides by 100 and keeps two decimals with at least one integer digit: 150 gives
        // "+1.50元", 5 gives "+0.05元" and 0 gives "+0.00元".
        String priceText = "+" + decimalFormat.format(task.getPriority() * 1.0 / 100) + "元";

        holder.moneyText.setText(priceText);
        // A new listener on every bind, so a recycled holder's button acts on the current task,
        // not the one it showed before.
        holder.runButtonLayout.setOnClickListener(new TaskActionClickListener(this, task, holder));
        // The database is opened and closed once per bind on the binding thread; the id is passed
        // as a string argument to the query.
        SQLiteDatabase db = new GoldenFingerDbHelper(context).getWritableDatabase();
        Cursor cursor = db.query(
                "task", null, "id=?", new String[]{"" + task.getTaskId()}, null, null, null
        );
        // A task with no row (or more than one) shows as new: nothing downloaded, run or finished.
        isDownload = ongoing = isFinish = 0;
        if (cursor.getCount() == 1)
        {
            // A new cursor sits before the first row, so this move is needed before any getInt.
            cursor.moveToFirst();
            isDownload = cursor.getInt(cursor.getColumnIndex("is_download"));
            ongoing = cursor.getInt(cursor.getColumnIndex("ongoing"));
            isFinish = cursor.getInt(cursor.getColumnIndex("is_finish"));
        }
        if (cursor != null)
        {
            cursor.close();
        }
        if (db != null)
        {
            db.close();
        }
        Log.e("阿木", "ongoing = " + ongoing);
        // A nonzero isFinish or ongoing hides the new-task icon. The runIcon these calls set is
        // then replaced by the isDownload branch below.
        setButtonState(holder.runIcon, holder.newTaskIcon, isFinish);
        setButtonState(holder.runIcon, holder.newTaskIcon, ongoing);
        // Only exactly 1 shows the open image; any other value, such as 0 or 2, shows download.
        if (isDownload == 1)
        {
            // 打开程序图片
            holder.runIcon.setBackgroundResource(R.mipmap.open);
        }
        else
        {
            // 找程序图片
            holder.runIcon.setBackgroundResource(R.mipmap.download);
        }

        // Like the run button, the card gets a fresh listener bound to this row's task.
        holder.itemView.setOnClickListener(new InternalDetailsClickListener(this, task));
        holder.nameText.setText(task.getTaskName());
        // The tag check skips reloading when a recycled view already shows this URL; getIconUrl()
        // must not be null.
        if (!task.getIconUrl().equals(holder.iconView.getTag()))
        {
            holder.iconView.setTag(task.getIconUrl());
            ImageLoader.getInstance().displayImage(task.getIconUrl(), holder.iconView, imageOptions);
        }
    }
}
