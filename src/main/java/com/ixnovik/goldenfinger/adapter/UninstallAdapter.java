/*
 * RecyclerView adapter listing installed apps, each item a UnInstallSoftInfo shown with its icon,
 * name, size in MB and version. Each bind attaches a new UninstallClickListener for that row's
 * item, so a recycled holder always acts on the app it currently shows.
 */
package com.ixnovik.goldenfinger.adapter;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.ixnovik.goldenfinger.bean.UnInstallSoftInfo;
import com.votue.uu123.R;

import java.util.List;

public class UninstallAdapter extends RecyclerView.Adapter<UninstallViewHolder>
{
    private List items;
    Context context;

    public UninstallAdapter(List items, Context context)
    {
        this.items = items;
        this.context = context;
    }

    @Override
    public int getItemCount()
    {
        return items.size();
    }

    @Override
    public UninstallViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View view = View.inflate(this.context, R.layout.item_un_install_list_view, null);
        return new UninstallViewHolder(this, view);
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onBindViewHolder(UninstallViewHolder holder, int position)
    {
        UnInstallSoftInfo unInstallSoftInfo = (UnInstallSoftInfo) items.get(position);
        // Text colours are set on every bind, so a recycled row always gets these values.
        holder.nameView.setTextColor(Color.parseColor("#000000"));
        holder.sizeView.setTextColor(Color.parseColor("#626262"));
        holder.versionView.setTextColor(Color.parseColor("#626262"));
        // setBackground needs API 16, which the TargetApi annotation declares for this method.
        holder.logoView.setBackground(unInstallSoftInfo.getIcon());
        holder.nameView.setText(unInstallSoftInfo.getName());
        holder.sizeView.setText("大小：" + unInstallSoftInfo.getSize() + "MB");
        holder.versionView.setText(" | 版本：" + unInstallSoftInfo.getVersionName());
        holder.uninstallView.setOnClickListener(new UninstallClickListener(this, unInstallSoftInfo));
    }
}
