/*
 * Shows a list of SelectableItem rows: each row's title comes from the item, and a second view is
 * shown only while the item is selected. Rows are recycled through a holder stored in the view's
 * tag, so the two child views are looked up once per inflated row.
 */
package com.ixnovik.goldenfinger.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixnovik.goldenfinger.bean.SelectableItem;
import com.votue.uu123.R;

import java.util.List;

public class DescriptionAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List items;
    private Context context;

    public DescriptionAdapter (List items, Context context) {
        this.items = items;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the element, so the item has to be read from items.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final TextPairHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_description, null);
            holder = new TextPairHolder(this);
            holder.titleView = (TextView) convertView.findViewById(R.id.tv_description);
            holder.subtitleView = (TextView) convertView.findViewById(R.id.finish);
            convertView.setTag(holder);
        } else {
            holder = (TextPairHolder) convertView.getTag();
        }

        SelectableItem info = (SelectableItem)items.get(position);
        holder.titleView.setText(info.getTitle());
        // Visibility is set in both branches because a recycled row may still carry the previous
        // item's state.
        if (info.getSelected()) {
            holder.subtitleView.setVisibility(View.VISIBLE);
        } else {
            holder.subtitleView.setVisibility(View.GONE);
        }
        return convertView;
    }
}
