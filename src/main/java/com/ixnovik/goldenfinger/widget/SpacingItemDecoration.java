package com.ixnovik.goldenfinger.widget;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SpacingItemDecoration extends RecyclerView.ItemDecoration {

    private int spacing;

    public SpacingItemDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Left, right and bottom always get spacing. Top gets spacing only when parent.getChildAdapterPosition(view)
        // returns 0.
        outRect.left = spacing;
        outRect.right = spacing;
        outRect.bottom = spacing;

        // 顶部
        if (parent.getChildAdapterPosition(view) == 0) {
            outRect.top = spacing;
        }

    }
}
